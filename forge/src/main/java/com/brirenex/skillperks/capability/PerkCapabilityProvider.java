/*
 * Holds one player's perk data, exposes it through the perks capability, and saves or loads it
 * with the data codec. Reads return the stored instance, and writes replace it whole. Saving puts
 * a single entry under a fixed key. Loading restores the default when that entry is absent or does
 * not parse.
 */
package com.brirenex.skillperks.capability;

import com.brirenex.skillperks.ModCapabilities;
import com.brirenex.skillperks.PerkData;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Perk capability holder and provider.
 * <p>
 * Serialization uses the {@link PerkData#CODEC} — no hand-written field reads. The whole
 * data model is persisted as a single tag at {@code perkData}.
 */
public class PerkCapabilityProvider implements IPerkCapability, ICapabilitySerializable<CompoundTag> {

    private static final String KEY = "perkData";

    /**
     * Built once and handed out for every matching request, so all callers reach this same object.
     */
    private final LazyOptional<IPerkCapability> optional = LazyOptional.of(() -> this);
    private PerkData perkData = PerkData.DEFAULT;

    @Override
    public PerkData getPerkData() {
        return perkData;
    }

    @Override
    public void setPerkData(PerkData data) {
        this.perkData = data;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // orEmpty returns the optional only when cap is the perks capability; any other capability
        // request gets an empty result.
        return ModCapabilities.PERKS.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // If encoding fails, result() is empty and the key is left out, so the next load falls
        // back to the default data.
        PerkData.CODEC.codec().encodeStart(NbtOps.INSTANCE, this.perkData)
                .result()
                .ifPresent(encoded -> tag.put(KEY, encoded));
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        Tag encoded = tag.get(KEY);
        this.perkData = encoded == null
                ? PerkData.DEFAULT
                : PerkData.CODEC.codec().parse(NbtOps.INSTANCE, encoded)
                .result()
                .orElse(PerkData.DEFAULT);
    }
}
