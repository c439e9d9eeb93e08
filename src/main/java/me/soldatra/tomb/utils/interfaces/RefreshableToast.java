/*
 * Contract for toasts that take a lifetime in milliseconds and can replace their title and body in
 * place.
 */
package me.soldatra.tomb.utils.interfaces;

import net.minecraft.class_2561;

public interface RefreshableToast {
	void tomb$replace(class_2561 title, class_2561 body);

	void tomb$prepare(long lifeMillis);
}
