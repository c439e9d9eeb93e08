/*
 * Reports whether a class_1657 is playing an animation from an optional animation library, reached
 * only through reflection. The first call probes LIBRARIES in order and keeps the first class and
 * accessor that resolve; later calls reuse them, and isActive is cached per animation class. Any
 * failure while reading switches lookups off for the rest of the session.
 */
package me.soldatra.tomb.utils;

import java.lang.reflect.Method;

import me.soldatra.tomb.client.TOMBClient;

import net.minecraft.class_1657;

public final class PlayerAnimationUtils {
	private static final String[][] LIBRARIES = {
			{"dev.kosmx.playerAnim.impl.IAnimatedPlayer", "getAnimation"},
			{"dev.kosmx.playerAnim.impl.IAnimatedPlayer", "playerAnimator_getAnimation"},
			{"com.zigythebird.playeranim.accessors.IAnimatedAvatar", "playerAnimLib$getAnimation"}
	};

	/**
	 * Set before probing, so look runs once even when no library resolves.
	 */
	private static boolean looked;

	private static Class<?> animated;
	private static Method animationOf;
	private static Class<?> stateOwner;
	private static Method isActive;

	private PlayerAnimationUtils() {
	}

	public static boolean animating(class_1657 holder) {
		if (!looked) look();
		// animationOf is null both when no library was found and after a failure, and both cases
		// answer false.
		if (animationOf == null || !animated.isInstance(holder)) return false;
		try {
			Object animation = animationOf.invoke(holder);
			if (animation == null) return false;
			// isActive is looked up again only when the animation object's class differs from the
			// cached one.
			if (animation.getClass() != stateOwner) {
				stateOwner = animation.getClass();
				isActive = stateOwner.getMethod("isActive");
			}
			return Boolean.TRUE.equals(isActive.invoke(animation));
		} catch (Throwable broken) {
			animationOf = null;
			TOMBClient.LOGGER.warn("Animation state unreadable, first person items stay visible", broken);
			return false;
		}
	}

	// Finds the first installed animation library that exposes an animation accessor
	private static void look() {
		looked = true;
		for (String[] library : LIBRARIES) {
			try {
				animated = Class.forName(library[0]);
				animationOf = animated.getMethod(library[1]);
				return;
			} catch (Throwable missing) {
				// Clearing both keeps a half-resolved pair, such as a class found without its
				// method, from being used.
				animated = null;
				animationOf = null;
			}
		}
	}
}
