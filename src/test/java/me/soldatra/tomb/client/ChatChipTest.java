/*
 * Tests that a tool-profile token in incoming chat becomes a "[Tool profile]" chip whose click
 * runs "/tomb-profile" with the token. They also check that running that command on the client
 * opens the editor with the token's settings and sends nothing to the server. Messages go in
 * through the chat handler and are read back from the HUD list with chat(). chip() then walks each
 * message tree to find the piece that carries a click event. A malformed token still gets a chip,
 * with an "Unknown item" hover and a click that prints an invalid-profile line.
 */
package me.soldatra.tomb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.client.screen.ToolEditorScreen;
import me.soldatra.tomb.config.LeafyConfig;

import net.minecraft.class_2556;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_7469;
import net.minecraft.class_7471;

import org.junit.jupiter.api.Test;

class ChatChipTest extends GameTest {
    /**
     * The first test reads the bow and s=2 back as a one-bow hover and a tool scale of 2.
     */
    private static final String TOKEN = "[TOMB|bow|s=2]";
    /**
     * Sender decoration passed with each message; it is why the signed message renders as "<Bob>
     * ...".
     */
    private static final class_2556.class_7602 FROM_BOB = new class_2556.class_7602(class_2561.method_43470("Bob"));

    /** The style of the first text in the tree (siblings and translation arguments) that carries a click event. */
    private static class_2583 chip(class_2561 text) {
        // A node is checked before its children, so the outermost chip in pre-order wins.
        if (text.method_10866().method_10970() != null) return text.method_10866();
        List<Object> children = new ArrayList<>(text.method_10855());
        if (text.method_10851() instanceof class_2588 translatable) children.addAll(List.of(translatable.method_11023()));
        for (Object child : children) {
            class_2583 found = child instanceof class_2561 childText ? chip(childText) : null;
            if (found != null) return found;
        }
        // Null when no node carries a click event; the fourth message of the second test relies on
        // this.
        return null;
    }

    private static List<class_2561> chat() {
        // The tests treat index 0 as the earliest message and index 1 as the line added after it.
        return client.field_1705.method_1743().messages;
    }

    @Test
    void tokenInChatBecomesAChipThatOpensTheEditor() {
        client.method_44714().method_45748(new class_7471(new class_7469(new byte[] {1}), "try " + TOKEN + " ok"),
                new GameProfile(UUID.randomUUID(), "Bob"), FROM_BOB);

        assertEquals(1, client.method_1562().acknowledged);
        assertEquals("<Bob> try [Tool profile] ok", chat().get(0).getString());
        class_2583 chip = chip(chat().get(0));
        assertEquals("/tomb-profile " + TOKEN, ((class_2558.class_10609) chip.method_10970()).comp_3506());
        assertEquals("1 minecraft:bow", ((class_2568.class_10612) chip.method_10969()).item().toString());

        class_437.method_71844(player, "/tomb-profile " + TOKEN, null);

        assertInstanceOf(ToolEditorScreen.class, screen());
        assertEquals(2f, LeafyConfig.getInstance().getTools().get(0).getScale());
        assertTrue(client.method_1562().sentCommands.isEmpty());
    }

    @Test
    void systemAndProfilelessMessagesGetChipsToo() {
        // A token in a translation argument (text or string) is chipped in place; one split over two
        // siblings is found in the flattened text; a prefix with whitespace before its close is no token.
        client.method_44714().method_45746(class_2561.method_43469("chat.type.text", "Bob", class_2561.method_43470(TOKEN)), FROM_BOB);
        client.method_44714().method_44736(class_2561.method_43469("chat.type.announcement", "Server", TOKEN), false);
        // The token starts in one sibling and ends in the next, so only the flattened string holds
        // it whole.
        client.method_44714().method_44736(class_2561.method_43470("[TOMB|bow").method_10852(class_2561.method_43470("|s=2]")), false);
        client.method_44714().method_44736(class_2561.method_43470("no token [TOMB|bow s=2]"), false);

        assertEquals(4, chat().size());
        for (class_2561 message : chat().subList(0, 3)) {
            assertEquals("/tomb-profile " + TOKEN, ((class_2558.class_10609) chip(message).method_10970()).comp_3506());
        }
        assertNull(chip(chat().get(3)));
    }

    @Test
    void badTokenGetsAnUnknownChipAndItsClickPrintsTheInvalidLine() {
        // Empty item field between the bars, so no item can be resolved.
        client.method_44714().method_44736(class_2561.method_43470("[TOMB||s=2]"), false);
        class_2583 chip = chip(chat().get(0));
        assertEquals("Unknown item", ((class_2568.class_10613) chip.method_10969()).value().getString());

        // Clicking the bad chip prints an error line instead of opening the editor or sending
        // anything.
        class_437.method_71844(player, ((class_2558.class_10609) chip.method_10970()).comp_3506(), null);

        assertEquals("That tool profile is invalid.", chat().get(1).getString());
        assertNull(screen());
        assertTrue(client.method_1562().sentCommands.isEmpty());
    }
}
