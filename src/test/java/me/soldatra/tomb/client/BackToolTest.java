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
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BackToolTest extends GameTest {
    private static final String SWORD = "minecraft:diamond_sword";
    private static final String TRIDENT = "minecraft:trident";
    /** Where the back is, for a player showing the jacket part and wearing nothing on the chest. */
    private static final float BACK_Z = 0.125f + 0.5f / 16 + 0.025f;
    /** A mirror in the body's X; and one in the flat item's own thickness, which shows the same picture. */
    private static final Matrix4f MIRROR_X = new Matrix4f().scaling(-1, 1, 1);
    private static final Matrix4f ITEM_Z = new Matrix4f().scaling(1, 1, -1);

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
        // Offsets are in scaled units with Y pointing down, before the Z, X, Y rotations.
        Matrix4f expected = new Matrix4f().translate(0, 0.25f, BACK_Z).scale(0.5f).translate(1, -2, 3)
                .rotateZ(rad(30)).rotateX(rad(10)).rotateY(rad(20));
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
        assertMatrix(new Matrix4f(expected).rotateY(rad(-90)).rotateZ(rad(1.6f)), onlyDraw().matrix());
    }

    @Test
    void flipTurnsTheToolRoundAndALeftMainArmMirrorsIt() {
        ToolEntry entry = look(configure(SWORD), false, 10, 20, 30, 1);
        hold(0, stack(SWORD));
        hold(1, stack("minecraft:bread"));
        Matrix4f plain = onlyDraw().matrix();

        // Flipped for the default right arm: turned 180 degrees about the vertical through the tool.
        entry.setFlip(true);
        Vector3f at = plain.getTranslation(new Vector3f());
        assertMatrix(new Matrix4f().translation(at).scale(-1, 1, -1).translate(at.negate()).mul(plain), onlyDraw().matrix());

        // A left main arm shows the mirror image of a right-arm look that is turned about Z alone.
        look(entry, false, 0, 0, 30, 0);
        Matrix4f right = onlyDraw().matrix();
        player.method_7283(class_1306.field_6182);
        assertMatrix(new Matrix4f(MIRROR_X).mul(right).mul(ITEM_Z), onlyDraw().matrix());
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
