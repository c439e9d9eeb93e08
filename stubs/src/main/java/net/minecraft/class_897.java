// Stand-in for Minecraft's EntityRenderer (class_897): makes and fills a render state from an entity.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract S method_55269();

    public void method_62604(T entity, S state, float tickDelta) {
        state.field_53333 = entity.method_5767();
    }

    public S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62604(entity, state, tickDelta);
        return state;
    }

    public void render(S state, class_4587 matrices, class_11659 queue, int light) {
    }
}
