package me.soldatra.tomb.client;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import me.soldatra.tomb.GameTest;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_2678;
import net.minecraft.class_2945;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ForgetTest extends GameTest {
    private static final String SWORD = "minecraft:diamond_sword";
    private static final String TRIDENT = "minecraft:trident";

    /** Each case starts from a fresh player holding the tool in slot 0, with bread in slot 1. */
    private record Case(String name, String tool, int drawn, Consumer<class_746> event) {
    }

    @Test
    void aToolThatLeftIsNotOnTheBack() {
        configure(SWORD);
        configure(TRIDENT);
        List<Case> cases = List.of(
                new Case("switched away", SWORD, 1, p -> select(1)),
                // A second sword stays in slot 5, so only the drop itself can tell this one left.
                new Case("drop key, stack", SWORD, 0, p -> leave(p, () -> p.method_7290(true))),
                new Case("dropped from the inventory", SWORD, 0, p -> leave(p, () -> {
                    class_1799 taken = p.method_31548().method_5438(0);
                    p.method_31548().method_5447(0, class_1799.field_8037);
                    p.method_7328(taken, false);
                })),
                new Case("thrown", TRIDENT, 0, p -> leave(p, () -> {
                    class_1665 thrown = new class_1665(client.field_1687, p.method_6047().method_7972());
                    thrown.method_7432(p);
                    client.field_1687.method_53875(thrown);
                    p.method_31548().method_5447(0, class_1799.field_8037);
                })),
                new Case("item entity spawned beside", SWORD, 0, p -> leave(p, () -> itemBeside(p, 0))),
                new Case("older item entity beside", SWORD, 1, p -> leave(p, () -> itemBeside(p, 5))),
                new Case("gone from the inventory", SWORD, 0, p -> move(p, -1)),
                new Case("moved in the inventory", SWORD, 1, p -> move(p, 7)),
                new Case("into the off hand", SWORD, 0, p -> move(p, class_1661.OFF_HAND_SLOT)),
                new Case("back into the main hand", SWORD, 0, p -> {
                    select(1);
                    select(0);
                }),
                new Case("player removed", SWORD, 0, p -> {
                    select(1);
                    client.field_1687.method_2945(p.method_5628(), class_1297.class_5529.field_26998);
                }),
                new Case("player re-added", SWORD, 0, p -> {
                    select(1);
                    client.field_1687.method_53875(p);
                }),
                new Case("player died", SWORD, 0, p -> {
                    select(1);
                    p.method_6033(0);
                    tick();
                }),
                new Case("disconnected", SWORD, 0, p -> {
                    select(1);
                    client.field_1687.method_8525();
                }),
                // A joined world starts with no tools known, so even the old player entity is drawn bare.
                new Case("joined a world", SWORD, 0, p -> {
                    select(1);
                    client.method_1562().method_11120(new class_2678(new GameProfile(UUID.randomUUID(), "Next")));
                }));

        List<Executable> checks = new ArrayList<>();
        for (Case c : cases) {
            client.method_1562().method_11120(new class_2678(new GameProfile(UUID.randomUUID(), "Player")));
            player = client.field_1724;
            player.method_31548().method_5447(1, stack("minecraft:bread"));
            hold(0, stack(c.tool()));
            c.event().accept(player);
            int drawn = render(player).size();
            checks.add(() -> assertEquals(c.drawn(), drawn, c.name()));
        }
        assertAll(checks);
    }

    /** The held tool leaves by the action while a second one stays in slot 5, then the player switches away. */
    private void leave(class_746 p, Runnable action) {
        p.method_31548().method_5447(5, p.method_6047().method_7972());
        action.run();
        select(1);
    }

    /** An item entity of the held stack appears beside the player, aged as given, and the hand empties. */
    private static void itemBeside(class_746 p, int age) {
        class_1542 item = new class_1542(client.field_1687);
        item.method_5814(0.5, 0, 0);
        item.field_6012 = age;
        client.field_1687.method_53875(item);
        item.method_48850(List.of(new class_2945.class_7834<>(8, p.method_6047().method_7972())));
        p.method_31548().method_5447(0, class_1799.field_8037);
    }

    /** Switches away, then moves the tool from slot 0 to the slot (-1: out of the inventory) and ticks. */
    private void move(class_746 p, int slot) {
        select(1);
        if (slot >= 0) p.method_31548().method_5447(slot, p.method_31548().method_5438(0));
        p.method_31548().method_5447(0, class_1799.field_8037);
        tick();
    }
}
