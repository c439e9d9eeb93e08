/*
 * Draws a remembered or previewed tool stack on a player's back as a feature layer over the player
 * model. method_4192 picks the stack. For the editor preview target it uses
 * TOMBClient.PREVIEW_STACK. Otherwise it uses the previousMain item kept in TOMBClient.HELD_TOOLS
 * for that player's UUID, and several render-state and config checks can stop the draw. It then
 * ties the matrices to a model part and hands off to renderStack. renderStack applies the
 * per-stack scale, offset and rotations from ConfigHandler, adjusts them for the arm, and submits
 * the item to the client's item renderer. Every push on the matrix stack is paired with a pop in
 * the same method, so no transform reaches later layers.
 */
package me.soldatra.tomb.client;

import me.soldatra.tomb.config.ConfigHandler;
import me.soldatra.tomb.utils.PlayerAnimationUtils;
import me.soldatra.tomb.utils.interfaces.PlayerRenderStateWithParent;

import net.minecraft.class_10055;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_3883;
import net.minecraft.class_4587;
import net.minecraft.class_5697;
import net.minecraft.class_591;
import net.minecraft.class_7833;

public class BackToolFeatureRenderer<M extends class_591> extends class_5697<class_10055, M> {

	public BackToolFeatureRenderer(class_3883<class_10055, M> context) {
		super(context);
	}

	@Override
	protected void method_4192(class_10055 renderState, class_10444 item, class_1799 itemStack, class_1306 arm,
		class_4587 matrices, class_11659 orderedRenderCommandQueue, int light) {

		// The player comes from the render state through the PlayerRenderStateWithParent
		// interface; without one there is nothing to attach the tool to.
		class_1657 holder = ((PlayerRenderStateWithParent) renderState).tomb$getEntity();
		if (holder == null) {
			return;
		}

		// Preview mode needs both a matching UUID and a non-empty preview stack. The preview dummy
		// draws nothing unless it is that target.
		boolean preview = holder.method_5667().equals(TOMBClient.PREVIEW_PLAYER)
				&& !TOMBClient.PREVIEW_STACK.method_7960();
		if (!preview && holder == TOMBClient.PREVIEW_DUMMY) {
			return;
		}

		class_1799 stack;
		if (preview) {
			// The editor preview target shows the preview stack instead of its held tool
			stack = TOMBClient.PREVIEW_STACK;
		} else {
			// A player with no HeldItemContext has no remembered tool, so nothing is drawn.
			HeldItemContext itemContext = TOMBClient.HELD_TOOLS.get(holder.method_5667());
			if (itemContext == null || renderState.field_53333) {
				return;
			}
			if (renderState.field_53532 && renderState.field_53520.comp_1627() != null
					&& !ConfigHandler.shouldRenderWithCape()) {
				return;
			}
			if (renderState.field_53463 != null) {
				return;
			}
			if (shouldSkipRendering(renderState)) {
				return;
			}
			stack = itemContext.previousMain;
		}

		// The chosen stack can still be empty in either branch, and an empty stack draws nothing.
		if (stack.method_7960()) return;

		matrices.method_22903();
		// Applies the transform of the model's field_3391 part, so the tool follows that part's
		// pose.
		this.method_17165().field_3391.method_22703(matrices);

		// Sets how far back the tool sits, 1.2, 0.5 or 0.3, used below as 0.125 + depth / 16.
		float depth = !renderState.field_53418.method_7960() ? 1.2f : (renderState.field_53544 ? 0.5f : 0.3f);


		renderStack(renderState, holder, matrices, orderedRenderCommandQueue,
				light, renderState.field_55303, stack, depth);

		matrices.method_22909();
	}

	private void renderStack(class_10055 renderState, class_1657 holder,  class_4587 matrices,
							 class_11659 orderedRenderCommandQueue, int light, class_1306 arm, class_1799 stack, float depth) {
		if (hiddenInFirstPerson(holder)) return;

		matrices.method_22903();
		// The depth values give a Z shift of 0.125 + depth / 16. For depth 0.5 that is 0.15625,
		// and with the extra 0.025 below the total is 0.18125. Depth 1.2 gives 0.2 in all and
		// depth 0.3 gives 0.14375.
		matrices.method_46416(0.0f, 0.25f, 0.125f + depth / 16.0f);
		matrices.method_46416(0.0f, 0.0f, 0.025f);

		float scale = ConfigHandler.getToolScale(stack);
		float angleZ = ConfigHandler.getToolAngleZ(stack);
		float angleX = ConfigHandler.getToolAngleX(stack);
		float angleY = ConfigHandler.getToolAngleY(stack);
		float[] offset = ConfigHandler.getToolOffset(stack);
		// Scaling happens before the offset translation, so the configured offset is multiplied by
		// the scale. Y is negated, so a positive Y offset moves the tool down in these
		// coordinates.
		matrices.method_22905(scale, scale, scale);
		matrices.method_46416(offset[0], -offset[1], offset[2]);

		if (arm == class_1306.field_6183) {
			// Scaling X and Z by -1 equals a 180-degree turn about Y, which places the tool the
			// other way round for this arm.
			matrices.method_22905(-1, 1, -1);
		}


		// With flip on, the field_6182 arm gets a half turn about field_40716 before angleZ, and
		// the other arm uses -angleZ instead. Without flip, both arms use angleZ. The X and Y
		// angles are applied after this in all cases.
		if (ConfigHandler.shouldFlip(stack)) {
			if (arm == class_1306.field_6182) {
				rotateDegrees(matrices, class_7833.field_40716, 180);
				rotateDegrees(matrices, class_7833.field_40718, angleZ);
			} else {
				rotateDegrees(matrices, class_7833.field_40718, -angleZ);
			}
		} else {
			rotateDegrees(matrices, class_7833.field_40718, angleZ);
		}
		rotateDegrees(matrices, class_7833.field_40714, angleX);
		rotateDegrees(matrices, class_7833.field_40716, angleY);

		// Stacks in this tag get an extra quarter turn about field_40716 and a small 1.6-degree
		// tilt about field_40718. The signs are mirrored between the arms.
		if (stack.method_31573(class_3489.field_63257)) {
			float yawDegree = arm == class_1306.field_6182 ? -90.0f : 90.0f;
			float zDegree = arm == class_1306.field_6182 ? 1.6f : -1.6f;

			rotateDegrees(matrices, class_7833.field_40716, yawDegree);
			rotateDegrees(matrices, class_7833.field_40718, zDegree);
		}

		// The entity, the configured display context, the queue and the light are passed through,
		// so the item is lit and queued like the rest of the player.
		class_310.method_1551()
				.method_1561()
				.method_43336()
				.method_3233(
					((PlayerRenderStateWithParent) renderState).tomb$getEntity(),
					stack,
					ConfigHandler.getDisplayContext(stack),
					matrices,
					orderedRenderCommandQueue,
					light
				);



		matrices.method_22909();
	}

	/**
	 * Only the camera entity can be hidden, and only when the perspective check passes. An active
	 * player animation then always hides the tool; otherwise the first-person config setting
	 * decides.
	 */
	private static boolean hiddenInFirstPerson(class_1657 holder) {
		class_310 minecraftClient = class_310.method_1551();
		if (holder != minecraftClient.method_1560()) return false;
		if (!minecraftClient.field_1690.method_31044().method_31034()) return false;

		if (PlayerAnimationUtils.animating(holder)) return true;

		return !ConfigHandler.shouldRenderInFirstPerson();
	}

	private static void rotateDegrees(class_4587 matrices, class_7833 rotationAxis, float degrees) {
		matrices.method_22907(rotationAxis.rotationDegrees(degrees));
	}

	/**
	 * When the mod is disabled, drawing is always skipped. When rendering with an elytra is
	 * allowed, it is never skipped here. Otherwise it is skipped only when the field_53418 item is
	 * field_8833, the same slot that selects the 1.2 depth.
	 */
	private boolean shouldSkipRendering(class_10055 renderState) {
		if (!ConfigHandler.isModEnabled()) {
			return true;
		}

		if (ConfigHandler.shouldRenderWithElytra()) {
			return false;
		}

		return renderState.field_53418.method_7909() == class_1802.field_8833;
	}
}
