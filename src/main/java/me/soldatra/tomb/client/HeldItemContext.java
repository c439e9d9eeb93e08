package me.soldatra.tomb.client;

import me.soldatra.tomb.config.ConfigHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/**
 * What one player's back shows, kept per player in {@link TOMBClient#HELD_TOOLS}. Stacks are
 * compared with ConfigHandler.areStacksEqual, because the mixins hand in copies.
 */
public class HeldItemContext {

	/** The stack held at the last tick; never null. */
	public class_1799 activeMain = class_1799.field_8037;

	/** The tool drawn on the back; never null. */
	public class_1799 previousMain = class_1799.field_8037;

	public void tick(class_1799 held, class_1799 offHand) {
		// Only a switch to a different stack moves the one held before onto the back, and only
		// when an enabled entry says it goes there.
		if (!ConfigHandler.areStacksEqual(held, activeMain) && ConfigHandler.goesOnBack(activeMain)) {
			previousMain = activeMain;
		}
		// Replaced every tick, not only on a switch, so the back later shows the latest copy
		// (damage, say) of a stack that compares equal.
		activeMain = held;
		// A tool taken back into either hand can't be on the back at the same time.
		if (ConfigHandler.areStacksEqual(previousMain, held) || ConfigHandler.areStacksEqual(previousMain, offHand)) {
			previousMain = class_1799.field_8037;
		}
	}

	/**
	 * The stack has left the player: an emptied activeMain means switching away from it puts
	 * nothing on the back.
	 */
	public void markItemDropped(class_1799 stack) {
		if (ConfigHandler.areStacksEqual(activeMain, stack)) {
			activeMain = class_1799.field_8037;
		}
		if (ConfigHandler.areStacksEqual(previousMain, stack)) {
			previousMain = class_1799.field_8037;
		}
	}

	/**
	 * Only the local player's inventory is known to the client, so only it can be checked.
	 */
	public void forgetIfGone(class_1657 player) {
		if (previousMain.method_7960()) {
			return;
		}
		class_1661 inventory = player.method_31548();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			if (ConfigHandler.areStacksEqual(inventory.method_5438(slot), previousMain)) {
				return;
			}
		}
		previousMain = class_1799.field_8037;
	}
}
