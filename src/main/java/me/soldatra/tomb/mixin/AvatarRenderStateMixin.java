/*
 * Gives the render state a player reference, so code that holds only the state can reach the
 * entity it was built from.
 */
package me.soldatra.tomb.mixin;

import me.soldatra.tomb.utils.interfaces.PlayerRenderStateWithParent;

import net.minecraft.class_10055;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10055.class)
public class AvatarRenderStateMixin implements PlayerRenderStateWithParent {
    @Unique
    private class_1657 entity;

    @Override
    public void tomb$setEntity(class_1657 entity) {
        // Null is ignored, so a state keeps the last non-null player it was given rather than
        // being cleared.
        if (entity == null) {
            return;
        }
        this.entity = entity;
    }

    @Override
    public class_1657 tomb$getEntity() {
        return this.entity;
    }
}
