// Stand-in for Minecraft's SimpleSoundInstance, written from SkillPerks' calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Holds only a sound's identifier and pitch, while Minecraft's also carries volume, category and
 * position.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final Identifier identifier;
    private final float pitch;

    public SimpleSoundInstance(Identifier identifier, float pitch) {
        this.identifier = identifier;
        this.pitch = pitch;
    }

    // A non-positional interface sound.
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound.location(), pitch);
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public float getPitch() {
        return pitch;
    }
}
