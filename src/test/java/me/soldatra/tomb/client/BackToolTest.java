package me.soldatra.tomb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.ToolEntry;

import net.minecraft.class_1306;
import net.minecraft.class_1664;
import net.minecraft.class_1799;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class BackToolTest extends GameTest {
    private static final String SWORD = "minecraft:diamond_sword";
    private static final String TRIDENT = "minecraft:trident";
    /** Where the back is, for a player showing the jacket part and wearing nothing on the chest. */
    private static final float BACK_Z = 0.125f + 0.5f / 16 + 0.025f;
    /** The look's scale 0.5 and offsets (1, 2, 3) at the back, before the arm's turn and the rotations. */
    private static final Matrix4f BASE = new Matrix4f().translate(0, 0.25f, BACK_Z).scale(0.5f).translate(1, -2, 3);

    @Test
    void switchingAwayFromAConfiguredToolDrawsItWithTheEntrysLook() {
        look(configure(SWORD), false, 10, 20, 30, 1);
        look(configure(TRIDENT), false, 10, 20, 30, 1);
        hold(0, stack(SWORD));
        hold(1, stack("minecraft:bread"));

        class_759.Draw draw = onlyDraw();
        assertSame(player, draw.entity());
        assertEquals("1 " + SWORD, draw.stack().toString());
        assertEquals(class_811.field_4320, draw.context());
        // Offsets are in scaled units with Y pointing down; the default right main arm turns the
        // tool half round about Y before the Z, X, Y rotations.
        Matrix4f expected = new Matrix4f(BASE).scale(-1, 1, -1).rotateZ(rad(30)).rotateX(rad(10)).rotateY(rad(20));
        assertMatrix(expected, draw.matrix());

        // A chest piece puts the tool further out (1.2 instead of 0.5 sixteenths), a hidden jacket closer (0.3).
        player.method_31548().method_5447(38, stack("minecraft:diamond_chestplate"));
        assertMatrix(new Matrix4f().translation(0, 0, 0.7f / 16).mul(expected), onlyDraw().matrix());
        player.method_31548().method_5447(38, class_1799.field_8037);
        player.shownParts.remove(class_1664.field_7563);
        assertMatrix(new Matrix4f().translation(0, 0, -0.2f / 16).mul(expected), onlyDraw().matrix());
        player.shownParts.add(class_1664.field_7563);

        // The tagged trident gets a quarter turn and a slight tilt on top of the same look.
        hold(2, stack(TRIDENT));
        select(1);
        assertMatrix(new Matrix4f(expected).rotateY(rad(90)).rotateZ(rad(-1.6f)), onlyDraw().matrix());
    }

    @Test
    void aLeftMainArmDrawsTheLookAsSetAndFlipDependsOnTheArm() {
        ToolEntry entry = look(configure(SWORD), true, 10, 20, 30, 1);
        hold(0, stack(SWORD));
        hold(1, stack("minecraft:bread"));

        // Flipped on the right arm: angle Z is negated, inside the arm's half-turn.
        assertMatrix(new Matrix4f(BASE).scale(-1, 1, -1).rotateZ(rad(-30)).rotateX(rad(10)).rotateY(rad(20)),
                onlyDraw().matrix());

        // A left main arm draws the look as set; flipped there, it gets a half-turn about Y first.
        player.method_7283(class_1306.field_6182);
        assertMatrix(new Matrix4f(BASE).rotateY(rad(180)).rotateZ(rad(30)).rotateX(rad(10)).rotateY(rad(20)),
                onlyDraw().matrix());
        entry.setFlip(false);
        assertMatrix(new Matrix4f(BASE).rotateZ(rad(30)).rotateX(rad(10)).rotateY(rad(20)), onlyDraw().matrix());
    }

    private static ToolEntry look(ToolEntry entry, boolean flip, float angleX, float angleY, float angleZ, float offsets) {
        entry.setDisplayContext("THIRDPERSON_RIGHTHAND");
        entry.setScale(0.5f);
        entry.setFlip(flip);
        entry.setAngleX(angleX);
        entry.setAngleY(angleY);
        entry.setAngleZ(angleZ);
        entry.setOffsetX(offsets);
        entry.setOffsetY(2 * offsets);
        entry.setOffsetZ(3 * offsets);
        return entry;
    }

    private class_759.Draw onlyDraw() {
        List<class_759.Draw> draws = render(player);
        assertEquals(1, draws.size(), "draws");
        return draws.get(0);
    }

    private static float rad(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    private static void assertMatrix(Matrix4f expected, Matrix4f actual, String... what) {
        assertTrue(expected.equals(actual, 1e-4f), String.join(" ", what) + "\nexpected\n" + expected + "but was\n" + actual);
    }
}
