// Stand-in for Minecraft's LivingEntityRenderer (class_922): a model and the features drawn with it.
// It is a context for player render states, so that the project's renderer mixin compiles as written;
// every living renderer here is a player renderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M> extends class_897<T, S>
        implements class_3883<class_10055, M> {
    protected final M model;
    private final float shadowRadius;
    private final List<class_5697<? super S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M method_4038() {
        return model;
    }

    public final boolean method_4046(class_5697<? super S, M> feature) {
        return features.add(feature);
    }

    protected float method_55832(class_10042 state) {
        return shadowRadius;
    }

    @Override
    public void method_62604(T entity, S state, float tickDelta) {
        super.method_62604(entity, state, tickDelta);
        state.field_53463 = entity.method_18401();
    }

    @Override
    public void render(S state, class_4587 matrices, class_11659 queue, int light) {
        for (class_5697<? super S, M> feature : features) feature.method_4199(matrices, queue, light, state, 0, 0);
    }
}
