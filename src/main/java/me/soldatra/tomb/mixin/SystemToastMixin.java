/*
 * Adds RefreshableToast behavior to class_370: a toast can take its own lifetime and swap its
 * title and body in place. tomb$replace starts a slide-out and parks the new text; tomb$step, run
 * at the head of each method_61989 update, waits TOMB_LEAVE_MS, then installs the text,
 * re-measures the width and shows the toast again, or hides it once its life has run out.
 * tomb$prepare measures the current lines, so it belongs after the text is set.
 */
package me.soldatra.tomb.mixin;

import java.util.List;

import me.soldatra.tomb.utils.interfaces.RefreshableToast;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_370;
import net.minecraft.class_374;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_370.class)
public class SystemToastMixin implements RefreshableToast {
	@Shadow
	private boolean field_2214;
	@Shadow private long field_2216;
	@Shadow private class_2561 field_2215;

	@Shadow private List<class_5481> field_25037;

	@Shadow
	@Final
	@Mutable
	private int field_25038;

	/**
	 * Gap in milliseconds between starting the slide-out and showing the swapped text.
	 */
	@Unique private static final long TOMB_LEAVE_MS = 500;

	@Unique private class_2561 tomb$pendingTitle;
	@Unique private class_2561 tomb$pendingBody;
	@Unique private long tomb$leavingAt;
	@Unique private long tomb$lifeMs;
	/**
	 * Zero means no self-timed expiry; otherwise the wall-clock start of the current life.
	 */
	@Unique private long tomb$armedAt;

	@Override
	public void tomb$prepare(long lifeMillis) {
		tomb$lifeMs = lifeMillis;
		// A life of zero or less leaves tomb$armedAt at zero, so tomb$step never expires the toast
		// on its own.
		tomb$armedAt = lifeMillis > 0 ? System.currentTimeMillis() : 0;
		tomb$refit();
	}

	@Override
	public void tomb$replace(class_2561 title, class_2561 body) {
		tomb$pendingTitle = title;
		tomb$pendingBody = body;
		tomb$leavingAt = System.currentTimeMillis();
		field_2214 = false;
		// Far-past end time makes the toast slide out right away
		field_2216 = -2305843009213693952L;
	}

	@Unique
	private void tomb$refit() {
		class_327 font = class_310.method_1551().field_1772;
		int contentWidth = font.method_27525(field_2215);
		for (class_5481 line : field_25037) contentWidth = Math.max(contentWidth, font.method_30880(line));
		// Width is the widest of the title and body lines, at least 160, plus 30; lines of 120 and
		// 190 give 220.
		field_25038 = Math.max(160, contentWidth) + 30;
	}

	@Unique
	private void tomb$step(double displayTimeMultiplier) {
		long now = System.currentTimeMillis();

		if (tomb$leavingAt != 0) {
			// Returning early during the gap also keeps the life timer below from firing mid-swap.
			if (now - tomb$leavingAt < TOMB_LEAVE_MS) return;

			this.field_2215 = tomb$pendingTitle;
			this.field_25037 = class_310.method_1551().field_1772.method_1728(tomb$pendingBody, 200);
			tomb$refit();
			this.field_2214 = true;
			tomb$pendingTitle = null;
			tomb$pendingBody = null;
			tomb$leavingAt = 0;
			// The swapped text gets a fresh full life counted from now.
			if (tomb$lifeMs > 0) tomb$armedAt = now;
			return;
		}

		// The life scales by the manager's multiplier, so 3000 ms at 1.5 expires after 4500 ms;
		// clearing tomb$armedAt first makes this fire once.
		if (tomb$armedAt != 0 && now - tomb$armedAt >= tomb$lifeMs * displayTimeMultiplier) {
			tomb$armedAt = 0;
			this.field_2214 = false;
			this.field_2216 = -2305843009213693952L;
		}
	}

	@Inject(at = @At("HEAD"), method = "method_61989")
	public void onUpdate(class_374 manager, long time, CallbackInfo ci) {
		this.tomb$step(manager.method_48221());
	}
}
