/*
 * Tests ProfileCodec's "[TOMB|item|key=value...]" tokens. encode writes the item plus only the
 * fields that differ from a new ToolEntry, drops the "minecraft:" namespace and escapes component
 * JSON. decode reads a token back, skipping bad values and unknown keys, and returns null for
 * malformed input. findToken, tokenEnd and firstToken locate tokens within surrounding text.
 */
package me.soldatra.tomb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.soldatra.tomb.GameTest;

import org.junit.jupiter.api.Test;

class ProfileCodecTest extends GameTest {
    @Test
    void componentJsonSurvivesTheTokenEscaping() {
        ToolEntry entry = new ToolEntry();
        entry.setComponents("{\"minecraft:custom_name\":\"a \\\"b\\\" [c] {d} e|f=1 100% %m\"}");
        entry.setMatchName(true);

        String token = ProfileCodec.encode(entry);

        // The c= value must contain no whitespace, quote, bracket, brace or bar, so the token
        // stays one unbroken run that firstToken can cut out.
        assertTrue(token.matches("\\[TOMB\\|diamond_sword\\|c=[^\\s\"\\[\\]{}|]*\\|n=1]"), token);
        assertFalse(token.contains("minecraft:"), token);
        assertEquals(token, ProfileCodec.firstToken("look: " + token + " nice"));
        assertEquals(entry, ProfileCodec.decode(token));
    }

    @Test
    void tokensAreFoundInSurroundingText() {
        String text = "a [TOMB|broken token] b [TOMB|stick|s=2] c";
        // The first bracketed text is passed over; 24 is where "[TOMB|stick|s=2]" starts, and 40 =
        // 24 + 16 is one past its closing bracket.
        assertEquals(24, ProfileCodec.findToken(text, 0));
        assertEquals(40, ProfileCodec.tokenEnd(text, 24));
        assertEquals("[TOMB|stick|s=2]", ProfileCodec.firstToken(text));
        assertEquals(-1, ProfileCodec.findToken(text, 25));
        // No close at all: the token runs to the end of the text.
        assertEquals(11, ProfileCodec.tokenEnd("[TOMB|stick", 0));
        // Unlike tokenEnd, firstToken gives "" for an unclosed token, and it also gives "" for
        // null.
        assertEquals("", ProfileCodec.firstToken("[TOMB|stick"));
        assertEquals("", ProfileCodec.firstToken(null));
    }

    @Test
    void onlyValuesThatDifferFromDefaultsAreWritten() {
        assertEquals("[TOMB|diamond_sword]", ProfileCodec.encode(new ToolEntry()));

        ToolEntry entry = new ToolEntry();
        entry.setItemId("othermod:blade");
        entry.setScope("similar");
        entry.setEnabled(false);
        entry.setFlip(true);
        entry.setDisplayContext("HEAD");
        entry.setScale(1.5f);
        entry.setAngleX(-0.5f);
        entry.setOffsetZ(0.25f);
        String token = ProfileCodec.encode(entry);

        // Booleans are written as 0 or 1, "HEAD" as head, and numbers without a leading zero: -0.5
        // becomes -.5.
        assertEquals("[TOMB|othermod:blade|a=similar|e=0|f=1|x=head|s=1.5|rx=-.5|oz=.25]", token);
        assertEquals(entry, ProfileCodec.decode(token));
    }

    @Test
    void badValuesAndTokensAreRead() {
        // A bad scale keeps the value it had; a bad angle falls back to 0.
        ToolEntry entry = ProfileCodec.decode("[TOMB|stick|s=2|s=big|rx=5|rx=?|junk|zz=1]");
        assertEquals("minecraft:stick", entry.getItemId());
        assertEquals(2f, entry.getScale());
        assertEquals(0f, entry.getAngleX());

        // The a value is read case-insensitively: true gives "similar", FALSE gives "", and an
        // items list is kept exactly as written.
        String[][] scopes = {{"true", "similar"}, {"FALSE", ""}, {"items:bow,stick", "items:bow,stick"}};
        for (String[] scope : scopes) {
            assertEquals(scope[1], ProfileCodec.decode("[TOMB|stick|a=" + scope[0] + "]").getScope(), scope[0]);
        }

        // A null or empty string, an empty item, or a missing closing or opening bracket each
        // decode to null.
        for (String bad : new String[] {null, "", "[TOMB|]", "[TOMB|stick", "TOMB|stick]"}) {
            assertNull(ProfileCodec.decode(bad), bad);
        }
    }
}
