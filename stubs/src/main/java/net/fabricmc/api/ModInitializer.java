// Stand-in for Fabric Loader's ModInitializer, written from SkillPerks' calls: the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
