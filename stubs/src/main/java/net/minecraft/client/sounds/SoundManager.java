// Stand-in for Minecraft's SoundManager, written from SkillPerks' calls: it keeps what it played, in order.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    // Host: every sound played so far, oldest first.
    public List<SoundInstance> played() {
        return played;
    }
}
