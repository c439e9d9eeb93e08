package me.soldatra.tomb.client.screen.editor;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_745;

/**
 * Small helpers for preview-only behaviour, kept in one place so the preview
 * panel stays free of odd call sites.
 */
public final class PreviewCompat {

	/** Name-tag range in blocks; currently unused. */
	private static final double NAME_TAG_RANGE = 64.0D;

	private PreviewCompat() {}

	/** Hook for keeping a name tag off the preview figure; does nothing at present. */
	public static void hideNameTag(class_745 dummy, class_1657 viewing) {}

	/**
	 * Seeds the cape position tracking of a dummy that never ticks, using its
	 * current position and zero motion.
	 */
	public static void seedCape(class_745 dummy) {
		dummy.method_22862();
		class_243 pos = dummy.method_73189();

		dummy.method_74192().method_74198(pos, class_243.field_1353);
		dummy.method_74192().method_74198(pos, class_243.field_1353);
	}

	/**
	 * Both helpers work on the default skin picked for a UUID, not on any real profile skin.
	 */
	private static String skinPath(UUID uuid) {
		return class_1068.method_4648(uuid).comp_1626().comp_3627().toString();
	}

	private static boolean isSlim(UUID uuid) {
		// Compares by the enum constant's name text rather than the constant itself.
		return class_1068.method_4648(uuid).comp_1629().name().equals("SLIM");
	}

	/** Cached UUIDs whose default skin is Steve or Alex. */
	private static UUID steveUuid;
	private static UUID alexUuid;

	/**
	 * Finds a UUID whose default skin is the vanilla Steve (wide) or Alex (slim),
	 * by scanning the first 512 low-bit UUIDs. If no exact match turns up, the
	 * first UUID with the wanted model type is used instead.
	 */
	public static UUID defaultSkinUuid(boolean slim) {
		UUID cached = slim ? alexUuid : steveUuid;
		if (cached != null) return cached;

		// A UUID matches when its skin texture path contains this text.
		String marker = slim ? "slim/alex" : "wide/steve";
		UUID fallback = null;

		// Scans UUIDs with high bits 0 and low bits 0 to 511. Only exact matches are cached; a
		// fallback result is not, so a miss rescans on every call.
		for (int bits = 0; bits < 512; bits++) {
			UUID uuid = new UUID(0, bits);
			String path = skinPath(uuid);

			if (path.contains(marker)) {
				if (slim) alexUuid = uuid;
				else steveUuid = uuid;

				return uuid;
			}
			else if (fallback == null && isSlim(uuid) == slim) {
				fallback = uuid;
			}
		}

		// When nothing matched, low bits 1 are used for slim and 0 for wide; their model type is
		// not checked.
		return fallback != null ? fallback : new UUID(0, slim ? 1 : 0);
	}
}
