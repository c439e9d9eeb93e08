// Stand-in for an optional player-animation library: a player's animation, which is playing
// or not.
package com.zigythebird.playeranim.animation;

public class AvatarAnimation {
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
