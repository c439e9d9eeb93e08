// Stand-in for Minecraft's FeatureRendererContext (class_3883): gives a feature its model.
package net.minecraft;

public interface class_3883<S, M> {
    M method_4038();
}
