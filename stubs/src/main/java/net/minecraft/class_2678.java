// Stand-in for Minecraft's GameJoinS2CPacket (class_2678): joining a world, named by the player's profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_2678(GameProfile profile) {
}
