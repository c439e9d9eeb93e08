// Stand-in for Minecraft's GameOptions (class_315): the key bindings and the camera perspective.
package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = new class_304[0];
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
