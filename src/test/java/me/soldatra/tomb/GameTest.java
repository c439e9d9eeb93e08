package me.soldatra.tomb;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.soldatra.tomb.config.LeafyConfig;
import me.soldatra.tomb.config.ToolEntry;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2678;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game stand-in once with the mod loaded (mixins woven by the agent, entrypoints called by
 * the loader stand-in), and gives every test a fresh world, player and config folder.
 */
public abstract class GameTest {
    protected static final class_310 client = class_310.method_1551();

    @TempDir
    protected Path configDir;

    protected class_746 player;

    @BeforeAll
    static void startGame() {
        StandInLoader.start();
    }

    @BeforeEach
    void freshGame() throws ReflectiveOperationException {
        System.setProperty("fabric.configDir", configDir.toString());
        restart();
        client.method_1507(null);
        client.setPaused(false);
        client.field_1690.method_31043(class_5498.field_26664);
        client.method_1566().setMultiplier(1.0);
        for (var toast : client.method_1566().shown()) client.method_1566().remove(toast);
        client.method_1561().method_43336().draws.clear();
        client.field_1705.method_1743().messages.clear();
        client.method_1562().method_11120(new class_2678(new GameProfile(UUID.randomUUID(), "Player")));
        player = client.field_1724;
    }

    /** Forgets the loaded config, as a game restart does, so the next use reads the file again. */
    protected static LeafyConfig restart() throws ReflectiveOperationException {
        var instance = LeafyConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return LeafyConfig.getInstance();
    }

    protected static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60654(path));
    }

    protected static class_1799 stack(String path) {
        return new class_1799(item(path));
    }

    /** An enabled entry for the item, added to the config's tool list. */
    protected static ToolEntry configure(String itemId) {
        ToolEntry entry = new ToolEntry();
        entry.setItemId(itemId);
        LeafyConfig.getInstance().getTools().add(entry);
        return entry;
    }

    protected static void tick() {
        client.method_1574();
    }

    /** Holds the stack in the selected hotbar slot 0 and ticks. */
    protected void hold(int slot, class_1799 stack) {
        player.method_31548().method_5447(slot, stack);
        select(slot);
    }

    protected void select(int slot) {
        player.method_31548().method_61496(slot);
        tick();
    }

    /** Renders the player as the game does and returns what the item renderer drew meanwhile. */
    protected static List<class_759.Draw> render(class_746 who) {
        List<class_759.Draw> draws = client.method_1561().method_43336().draws;
        draws.clear();
        client.method_1561().render(who, new class_4587());
        return new ArrayList<>(draws);
    }

    protected static class_437 screen() {
        return client.field_1755;
    }

    /** The first widget of the open screen whose label is the text. */
    protected static class_339 widget(String label) {
        for (class_364 child : screen().method_25396()) {
            if (child instanceof class_339 widget && widget.method_25369().getString().equals(label)) return widget;
        }
        throw new AssertionError("No widget labelled \"" + label + "\" on " + screen());
    }

    protected static void click(double x, double y, int button) {
        class_11909 press = new class_11909(x, y, button);
        class_437 pressed = screen();
        pressed.method_25402(press, false);
        pressed.method_25406(press);
    }

    protected static void click(class_339 widget) {
        click(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0, 0);
    }

    protected static void type(String text) {
        text.codePoints().forEach(c -> screen().method_25400(new class_11905(c, 0)));
    }

    protected static void escape() {
        screen().method_25404(new class_11908(class_11908.ESCAPE, 0, 0));
    }
}
