package me.soldatra.tomb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.soldatra.tomb.GameTest;

import org.junit.jupiter.api.Test;

class BackToolTest extends GameTest {
    @Test
    void switchingAwayFromAConfiguredToolPutsItOnTheBack() {
        configure("minecraft:diamond_sword");
        hold(0, stack("minecraft:diamond_sword"));
        hold(1, stack("minecraft:bread"));

        var draws = render(player);

        assertEquals(1, draws.size());
        assertEquals("minecraft:diamond_sword", draws.get(0).stack().toString().substring(2));
    }
}
