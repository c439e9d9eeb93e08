/*
 * Checks when a configured tool is drawn on a player's back. drawsOnTheBack restarts the game for
 * each Case, joins a world, and has the player hold a sword before switching away so the sword
 * goes to the back. It then applies the case's setup, renders the player and counts the recorded
 * draws. Results are collected and checked together with assertAll, so one failing case does not
 * hide the rest. The camera goes back to first person after each test.
 */
package me.soldatra.tomb.client;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import me.soldatra.tomb.GameTest;
import me.soldatra.tomb.config.LeafyConfig;

import net.minecraft.class_1664;
import net.minecraft.class_2350;
import net.minecraft.class_2678;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_742;
import net.minecraft.class_745;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class HiddenTest extends GameTest {
    /**
     * Any non-null cape texture; the cases set it to give the player a cape.
     */
    private static final class_2960 CAPE = class_2960.method_60655("minecraft", "textures/cape.png");

    /** Each case, on a fresh player with a sword on the back in first person: 1 if the sword is drawn. */
    private record Case(String name, int drawn, Consumer<class_742> setup) {
    }

    /**
     * drawsOnTheBack and one case change the perspective; resetting it here keeps later tests
     * starting in first person.
     */
    @AfterEach
    void backToFirstPerson() {
        client.field_1690.method_31043(class_5498.field_26664);
    }

    @Test
    void theBackToolIsHiddenOnlyWhenTheStateOrSettingsSaySo() throws ReflectiveOperationException {
        List<Case> cases = List.of(
                new Case("shown", 1, p -> { }),
                new Case("mod disabled", 0, p -> config().setEnableMod(false)),
                new Case("invisible", 0, p -> p.method_5648(true)),
                new Case("sleeping", 0, p -> p.sleep(class_2350.field_11043)),
                new Case("cape, with cape off", 0, p -> {
                    p.capeTexture = CAPE;
                    config().setRenderWithCape(false);
                }),
                new Case("cape, with cape on", 1, p -> p.capeTexture = CAPE),
                new Case("cape part hidden, with cape off", 1, p -> {
                    p.capeTexture = CAPE;
                    // With the cape part not shown there is no visible cape, so the cape-off
                    // setting must not hide the sword.
                    p.shownParts.remove(class_1664.field_7559);
                    config().setRenderWithCape(false);
                }),
                new Case("elytra, with elytra off", 0, p -> {
                    // The chestplate case below uses the same slot, showing that only an elytra
                    // there triggers the elytra setting.
                    p.method_31548().method_5447(38, stack("minecraft:elytra"));
                    config().setRenderWithElytra(false);
                }),
                new Case("chestplate, with elytra off", 1, p -> {
                    p.method_31548().method_5447(38, stack("minecraft:diamond_chestplate"));
                    config().setRenderWithElytra(false);
                }),
                new Case("first person off", 0, p -> config().setRenderInFirstPerson(false)),
                new Case("first person off, third person view", 1, p -> {
                    config().setRenderInFirstPerson(false);
                    // In third person the first-person setting no longer applies, so the sword is
                    // drawn.
                    client.field_1690.method_31043(class_5498.field_26665);
                }),
                new Case("animating in first person", 0, p -> p.playerAnimLib$getAnimation().setActive(true)),
                new Case("another player, first person off", 1, null));

        List<Executable> checks = new ArrayList<>();
        for (Case c : cases) {
            int drawn = drawsOnTheBack(c.setup());
            checks.add(() -> assertEquals(c.drawn(), drawn, c.name()));
        }
        assertAll(checks);
    }

    private static LeafyConfig config() {
        return LeafyConfig.getInstance();
    }

    /** Draws of a sword put on the back of the local player, or of another player when setup is null. */
    private int drawsOnTheBack(Consumer<class_742> setup) throws ReflectiveOperationException {
        // A fresh game per case, so settings or entities left by an earlier case cannot leak in.
        restart();
        client.field_1690.method_31043(class_5498.field_26664);
        client.method_1562().method_11120(new class_2678(new GameProfile(UUID.randomUUID(), "Player")));
        player = client.field_1724;
        class_742 who = player;
        if (setup == null) {
            who = new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "Other"));
            client.field_1687.method_53875(who);
            // Turned off before rendering so this case proves the setting ignores players other
            // than the local one.
            config().setRenderInFirstPerson(false);
        }
        configure("minecraft:diamond_sword");
        who.method_31548().method_5447(0, stack("minecraft:diamond_sword"));
        who.method_31548().method_5447(1, stack("minecraft:bread"));
        // Each tick lets the game see the held sword and then the switch to slot 1; without them
        // the sword never counts as having left the hand for the back.
        tick();
        who.method_31548().method_61496(1);
        tick();
        // Setup runs after the sword is on the back, so it changes only the draw conditions.
        if (setup != null) setup.accept(who);
        List<?> draws = client.method_1561().method_43336().draws;
        // Cleared so the count covers this single render only.
        draws.clear();
        client.method_1561().render(who, new class_4587());
        return draws.size();
    }
}
