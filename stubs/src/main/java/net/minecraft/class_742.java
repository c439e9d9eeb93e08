// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player on the client, with its skin
// and cape, and the animation an animation library would report for it.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.zigythebird.playeranim.accessors.IAnimatedAvatar;
import com.zigythebird.playeranim.animation.AvatarAnimation;

public abstract class class_742 extends class_1657 implements IAnimatedAvatar {
    /** The cape texture worn, or null for none. */
    public class_2960 capeTexture;
    private final AvatarAnimation animation = new AvatarAnimation();

    protected class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    public class_8685 method_52814() {
        class_8685 skin = class_1068.method_4648(method_5667());
        return new class_8685(skin.comp_1626(), capeTexture, skin.comp_1629());
    }

    @Override
    public AvatarAnimation playerAnimLib$getAnimation() {
        return animation;
    }
}
