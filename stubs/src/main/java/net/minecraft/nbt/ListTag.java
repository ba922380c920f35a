// Stand-in for Minecraft's ListTag, written for the host's saving.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
}
