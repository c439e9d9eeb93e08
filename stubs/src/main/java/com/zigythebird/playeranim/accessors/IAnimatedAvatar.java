// Stand-in for an optional player-animation library: what an animated player exposes.
package com.zigythebird.playeranim.accessors;

import com.zigythebird.playeranim.animation.AvatarAnimation;

public interface IAnimatedAvatar {
    /** The player's animation, or null when it has none. */
    AvatarAnimation playerAnimLib$getAnimation();
}
