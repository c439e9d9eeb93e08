// Stand-in for Minecraft's Entity (class_1297): id, UUID, world, position and box, age, pose and the
// synced-data handler.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 world;
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean sneaking;
    private boolean invisible;
    private boolean onGround;
    private boolean silent;
    private class_4050 pose = class_4050.field_18076;
    class_5529 removalReason;

    public int field_6012;

    protected class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_73183() {
        return world;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float method_17682() {
        return height;
    }

    public void method_5773() {
        // Only the age counter advances in this stub; Minecraft's tick also runs the base tick,
        // with its fire, water and portal handling.
        field_6012++;
    }

    /** Applies synced entries from the server, one by one. */
    public void method_48850(List<class_2945.class_7834<?>> entries) {
        for (class_2945.class_7834<?> entry : entries) onTrackedData(entry);
    }

    protected void onTrackedData(class_2945.class_7834<?> entry) {
    }

    public boolean method_5805() {
        return removalReason == null;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    public void method_36456(float yaw) {
        // Any float is stored here, NaN and infinity included, whereas Minecraft discards a
        // non-finite rotation.
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        // As with yaw, a non-finite pitch is kept here, where Minecraft discards it.
        this.pitch = pitch;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public void method_5880(boolean silent) {
        this.silent = silent;
    }

    /** Remembers the current position as the last one; nothing here reads it back. */
    public void method_22862() {
    }

    public enum class_5529 {
        field_26998
    }
}
