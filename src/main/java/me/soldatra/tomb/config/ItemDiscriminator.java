/*
 * Checks, captures and reapplies item stack data for ToolEntry rules, keeping that data as JSON
 * text on the entry. Stored text is decoded into class_9326 through the registry access of the
 * current client level and cached per string. With no level, decoding yields null, so matching
 * accepts everything, same compares effectiveComponents and capture returns "". Only field_49631,
 * field_49637 and field_54199 take part, each gated by isMatchName, isMatchModelData or
 * isMatchItemModel; capture writes their values and matches and applyTo read them back.
 */
package me.soldatra.tomb.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_6903;
import net.minecraft.class_9326;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_9336;

public final class ItemDiscriminator {
	private ItemDiscriminator() {
	}

	public static boolean supportsItemModel() {
		return true;
	}

	/**
	 * Keyed by the exact JSON string and never cleared; a failed decode is stored as field_49588,
	 * so a bad string is parsed only once.
	 */
	private static final Map<String, class_9326> CACHE = new HashMap<>();

	public static boolean matches(class_1799 stack, ToolEntry entry) {
		return matches(stack, entry.getComponents(), entry);
	}

	public static boolean matches(class_1799 stack, String data, ToolEntry flags) {
		class_9326 discriminator = stored(data);
		// A missing or empty discriminator matches any stack, so an entry with no stored data, or
		// any entry while no level is loaded, acts as a wildcard.
		if (discriminator == null || discriminator.method_57848()) {
			return true;
		}

		class_9326.class_9484 captured = discriminator.method_58759();
		// Each selected value must equal the stack's value for that type; values for unselected
		// types are skipped.
		for (class_9336<?> component : captured.comp_2554()) {
			if (!selected(flags, component.comp_2443())) {
				continue;
			}
			if (!Objects.equals(component.comp_2444(), stack.method_58694(component.comp_2443()))) {
				return false;
			}
		}
		// Selected types listed in comp_2555 must be absent from the stack, meaning method_58694
		// returns null.
		for (class_9331<?> type : captured.comp_2555()) {
			if (!selected(flags, type)) {
				continue;
			}
			if (stack.method_58694(type) != null) {
				return false;
			}
		}
		return true;
	}

	public static boolean discriminates(ToolEntry entry) {
		return !selectedPatch(entry).method_57848();
	}

	/**
	 * Two entries whose JSON differs still count as the same when their flag-filtered values are
	 * equal.
	 */
	public static boolean same(ToolEntry a, ToolEntry b) {
		if (registryAccess() == null) {
			return a.effectiveComponents().equals(b.effectiveComponents());
		}
		return selectedPatch(a).equals(selectedPatch(b));
	}

	/**
	 * For example, if the stored data holds field_49631 and field_49637 values but only
	 * isMatchName is set, the result encodes just the field_49631 value. The raw stored text is
	 * returned when there is no level or encoding fails.
	 */
	public static String selectedJson(ToolEntry entry) {
		String stored = entry.getComponents();
		if (stored == null || stored.isEmpty()) {
			return "";
		}
		class_5455 registryAccess = registryAccess();
		if (registryAccess == null) {
			return stored;
		}
		class_9326 patch = selectedPatch(entry);
		if (patch.method_57848()) {
			return "";
		}

		try {
			class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, registryAccess);
			return class_9326.field_49589.encodeStart(ops, patch).result().map(JsonElement::toString)
					.orElse(stored);
		} catch (Exception ignored) {
			return stored;
		}
	}

	public static String capture(class_1799 stack) {
		return capture(stack, false);
	}

	public static String captureChanged(class_1799 stack) {
		return capture(stack, true);
	}

	private static String capture(class_1799 stack, boolean changedOnly) {
		class_5455 registryAccess = registryAccess();
		if (registryAccess == null) {
			return "";
		}
		class_9326.class_9327 builder = class_9326.method_57841();
		// The order of these calls fixes the order of entries in the builder.
		copy(builder, stack, class_9334.field_49637, changedOnly);
		copy(builder, stack, class_9334.field_49631, changedOnly);
		copy(builder, stack, class_9334.field_54199, changedOnly);
		class_9326 patch = builder.method_57852();
		if (patch.method_57848()) {
			return "";
		}
		try {
			class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, registryAccess);
			return class_9326.field_49589.encodeStart(ops, patch).result().map(JsonElement::toString).orElse("");
		} catch (Exception ignored) {
			return "";
		}
	}

	public static void applyTo(class_1799 stack, ToolEntry entry) {
		applyTo(stack, entry.getComponents(), entry);
	}

	/**
	 * Applies only the flag-selected values, whereas applyData applies the whole decoded patch
	 * regardless of flags.
	 */
	public static void applyTo(class_1799 stack, String data, ToolEntry flags) {
		class_9326 patch = selectedPatch(data, flags);
		if (!patch.method_57848()) {
			stack.method_57366(patch);
		}
	}

	public static void applyData(class_1799 stack, String data) {
		class_9326 patch = stored(data);
		if (patch != null && !patch.method_57848()) {
			stack.method_57366(patch);
		}
	}

	public static boolean hasModelData(class_1799 stack) {
		return stack.method_58694(class_9334.field_49637) != null;
	}

	public static boolean sameIdentity(class_1799 a, class_1799 b) {
		// Compares all three types regardless of any entry flags, stopping at the first mismatch.
		if (!Objects.equals(a.method_58694(class_9334.field_54199), b.method_58694(class_9334.field_54199))) {
			return false;
		}
		return Objects.equals(a.method_58694(class_9334.field_49631), b.method_58694(class_9334.field_49631))
				&& Objects.equals(a.method_58694(class_9334.field_49637), b.method_58694(class_9334.field_49637));
	}

	private static boolean selected(ToolEntry entry, class_9331<?> type) {
		if (type == class_9334.field_49631) {
			return entry.isMatchName();
		}
		if (type == class_9334.field_49637) {
			return entry.isMatchModelData();
		}
		if (type == class_9334.field_54199) {
			return entry.isMatchItemModel();
		}
		// Any other type is never matched or applied, even if it appears in the stored JSON.
		return false;
	}

	private static class_9326 stored(String componentsJson) {
		if (componentsJson == null || componentsJson.isEmpty()) {
			return null;
		}
		class_5455 registryAccess = registryAccess();
		if (registryAccess == null) {
			return null;
		}
		// The registry access captured at the first decode stays with the cached result for later
		// calls.
		return CACHE.computeIfAbsent(componentsJson, json -> decode(json, registryAccess));
	}

	private static class_9326 selectedPatch(ToolEntry entry) {
		return selectedPatch(entry.getComponents(), entry);
	}

	@SuppressWarnings("unchecked")
	private static class_9326 selectedPatch(String data, ToolEntry flags) {
		class_9326 stored = stored(data);
		if (stored == null || stored.method_57848()) {
			return class_9326.field_49588;
		}

		class_9326.class_9327 builder = class_9326.method_57841();
		// Only comp_2554 values are copied, so types listed in comp_2555 play no part in
		// discriminates, same or applyTo.
		for (class_9336<?> component : stored.method_58759().comp_2554()) {
			if (!selected(flags, component.comp_2443())) {
				continue;
			}
			// The cast pairs each value with the type it was read alongside.
			builder.method_57854((class_9331<Object>) component.comp_2443(), component.comp_2444());
		}
		return builder.method_57852();
	}

	private static <T> void copy(class_9326.class_9327 builder, class_1799 stack, class_9331<T> type,
			boolean changedOnly) {
		T value = stack.method_58694(type);
		if (value == null) {
			return;
		}
		// With changedOnly, a value equal to what stack.method_58658() reports for the same type
		// is left out.
		if (changedOnly && value.equals(stack.method_58658().method_58694(type))) {
			return;
		}
		builder.method_57854(type, value);
	}

	private static class_9326 decode(String json, class_5455 registryAccess) {
		try {
			class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, registryAccess);
			// Invalid JSON or a failed parse yields field_49588, the same result selectedPatch
			// returns when nothing is stored.
			return class_9326.field_49589.parse(ops, JsonParser.parseString(json)).result().orElse(class_9326.field_49588);
		} catch (Exception ignored) {
			return class_9326.field_49588;
		}
	}

	private static class_5455 registryAccess() {
		// Returns null while no client level is loaded, which callers treat as "cannot decode".
		class_638 level = class_310.method_1551().field_1687;
		return level == null ? null : level.method_30349();
	}
}
