// Stand-in for Minecraft's ResourceKey, written from SkillPerks' calls (registry named by a plain string).
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final String registry;
    private final Identifier location;

    private ResourceKey(String registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(String registry, Identifier location) {
        return new ResourceKey<>(registry, location);
    }

    public Identifier location() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceKey<?> key && registry.equals(key.registry) && location.equals(key.location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
