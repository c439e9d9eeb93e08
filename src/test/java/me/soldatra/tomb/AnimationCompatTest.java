/*
 * Checks that the model-animation library sees the game's pause, except while the tool editor is
 * open. Unpaused, it runs at its running frame time; paused, its frame time is 0. Opening the
 * editor makes it see the game as running again, and opening any other screen hands the pause
 * back.
 */
package me.soldatra.tomb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.soldatra.tomb.client.screen.ToolEditorScreen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

import traben.entity_model_features.models.animation.math.EMFMath;
import traben.entity_model_features.models.animation.math.variables.VariableRegistry;

class AnimationCompatTest extends GameTest {
    @Test
    void modelAnimationsSeeThePauseExceptWhileTheEditorIsOpen() {
        assertFalse(VariableRegistry.isPaused());
        assertEquals(EMFMath.RUNNING_FRAME_TIME, EMFMath.getFrameTime());

        // Pausing alone must stop the animations: paused, with frame time 0.
        client.setPaused(true);
        assertTrue(VariableRegistry.isPaused());
        assertEquals(0f, EMFMath.getFrameTime());

        // Opening the editor, even with a null argument, must make the animations see the game as
        // unpaused.
        client.method_1507(new ToolEditorScreen(null));
        assertFalse(VariableRegistry.isPaused());
        assertEquals(EMFMath.RUNNING_FRAME_TIME, EMFMath.getFrameTime());

        // Any other screen leaves the pause as it is.
        client.method_1507(new class_437(class_2561.method_43470("Other")) {});
        // The game is still paused, so once the editor is replaced, the animations must see the
        // pause again.
        assertTrue(VariableRegistry.isPaused());
        assertEquals(0f, EMFMath.getFrameTime());
    }
}
