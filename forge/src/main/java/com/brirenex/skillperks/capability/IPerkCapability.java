package com.brirenex.skillperks.capability;

import com.brirenex.skillperks.PerkData;

import net.minecraftforge.common.capabilities.AutoRegisterCapability;

/**
 * Per-player accessor for perk data.
 */
@AutoRegisterCapability
public interface IPerkCapability {

    /** Returns the current perk data. */
    PerkData getPerkData();

    /**
     * Replaces the stored perk data.
     */
    void setPerkData(PerkData data);
}
