/*
 * Lets a render state carry the class_1657 it was built from, through a setter and getter pair.
 */
package me.soldatra.tomb.utils.interfaces;

import net.minecraft.class_1657;

public interface PlayerRenderStateWithParent {
	void tomb$setEntity(class_1657 entity);

	class_1657 tomb$getEntity();
}
