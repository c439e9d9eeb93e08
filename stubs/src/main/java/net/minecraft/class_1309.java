// Stand-in for Minecraft's LivingEntity (class_1309): health, hands, main arm, body and head yaw, sleeping.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20;
    private class_1306 mainArm = class_1306.field_6183;
    private class_2350 sleepingDirection;

    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;

    protected class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
    }

    public abstract class_1799 method_6047();

    public abstract class_1799 method_6079();

    public boolean method_29504() {
        return health <= 0;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public class_1306 method_6068() {
        return mainArm;
    }

    public void method_7283(class_1306 arm) {
        this.mainArm = arm;
    }

    /** The direction the entity sleeps facing, or null while it is awake. */
    public class_2350 method_18401() {
        return sleepingDirection;
    }

    public void sleep(class_2350 facing) {
        this.sleepingDirection = facing;
    }
}
