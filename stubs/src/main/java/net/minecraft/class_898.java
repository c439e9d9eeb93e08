// Stand-in for Minecraft's EntityRenderDispatcher (class_898): player renderers (wide and slim), render
// state extraction, and rendering a state through its renderer.
package net.minecraft;

public class class_898 {
    private final class_759 items = new class_759();
    private final class_1007 wide = new class_1007(new class_5617.class_5618(), false);
    private final class_1007 slim = new class_1007(new class_5617.class_5618(), true);

    public class_759 method_43336() {
        return items;
    }

    public class_10017 method_72977(class_1297 entity, float tickDelta) {
        if (!(entity instanceof class_742 player)) return new class_10017();
        boolean isSlim = player.method_52814().comp_1629() == class_8685.Model.SLIM;
        return (isSlim ? slim : wide).method_62425(player, tickDelta);
    }

    /** Renders the entity: its state is extracted, then drawn with the renderer's features. */
    public void render(class_1297 entity, class_4587 matrices) {
        render(method_72977(entity, 0), matrices);
    }

    public void render(class_10017 state, class_4587 matrices) {
        if (!(state instanceof class_10055 player)) return;
        boolean isSlim = player.field_53520 != null && player.field_53520.comp_1629() == class_8685.Model.SLIM;
        (isSlim ? slim : wide).render(player, matrices, new class_11659(), state.field_61820);
    }
}
