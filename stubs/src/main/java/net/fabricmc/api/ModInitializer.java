// Stand-in for the Fabric loader's main entrypoint type, for mods that name a class rather than a method.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
