// Stand-in for Fabric Loader's ClientModInitializer, written from SkillPerks' calls: the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
