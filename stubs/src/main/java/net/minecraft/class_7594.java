// Stand-in for Minecraft's MessageHandler (class_7594): chat, system and profileless messages end in the
// chat log.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_7594 {
    public void method_45748(class_7471 message, GameProfile sender, class_2556.class_7602 params) {
        class_310 client = class_310.method_1551();
        if (message.comp_1084() != null) client.method_1562().method_44940(message.comp_1084(), true);
        chat().method_1812(params.method_44837(class_2561.method_43470(message.method_44862())));
    }

    /**
     * The overlay flag is ignored here, while the game shows overlay messages above the hotbar
     * instead of in chat.
     */
    public void method_44736(class_2561 message, boolean overlay) {
        chat().method_1812(message);
    }

    public void method_45746(class_2561 message, class_2556.class_7602 params) {
        chat().method_1812(params.method_44837(message));
    }

    private static class_338 chat() {
        return class_310.method_1551().field_1705.method_1743();
    }
}
