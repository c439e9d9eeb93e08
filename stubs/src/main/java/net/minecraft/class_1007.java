// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): fills a player's render state and poses its
// model before the features draw.
package net.minecraft;

public class class_1007 extends class_922<class_11890, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        // The slim flag is ignored here and a bare class_591 is built, whereas Minecraft picks the
        // slim or wide player model layer from the context.
        super(context, new class_591(), 0.5f);
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    @Override
    public void method_62604(class_11890 entity, class_10055 state, float tickDelta) {
        super.method_62604(entity, state, tickDelta);
        state.field_53410 = entity.method_5715();
        state.field_55303 = entity.method_6068();
        state.field_53544 = entity.method_74091(class_1664.field_7563);
        if (entity instanceof class_742 player) {
            state.field_53520 = player.method_52814();
            state.field_53532 = entity.method_74091(class_1664.field_7559);
            state.field_53418 = player.method_31548().method_5438(class_1661.CHEST_SLOT);
        }
    }

    @Override
    public void render(class_10055 state, class_4587 matrices, class_11659 queue, int light) {
        model.method_2819(state);
        super.render(state, matrices, queue, light);
    }
}
