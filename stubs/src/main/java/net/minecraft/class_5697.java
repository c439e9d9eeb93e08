// Stand-in for Minecraft's FeatureRenderer (class_5697): its render hands the state to method_4192.
package net.minecraft;

public abstract class class_5697<S extends class_10017, M> {
    private final class_3883<S, M> context;

    protected class_5697(class_3883<S, M> context) {
        this.context = context;
    }

    public M method_17165() {
        return context.method_4038();
    }

    /**
     * Fixed item state, empty stack and arm; in Minecraft this render is abstract.
     */
    public void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance) {
        method_4192(state, new class_10444(), class_1799.field_8037, class_1306.field_6183, matrices, queue, light);
    }

    protected abstract void method_4192(S state, class_10444 item, class_1799 stack, class_1306 arm, class_4587 matrices,
            class_11659 queue, int light);
}
