// The example: does the host's part and no more. It starts the game stand-in with the mod loaded (the
// agent has woven the mixins; the loader stand-in calls the entrypoints), puts a local player holding a
// configured sword in a world, switches to bread, ticks, renders the player and prints what the mod drew
// on the back; then binds and presses the open-editor key, ticks, and saves the open screen as a PNG.
package example;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2678;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7923;

import org.joml.Vector3f;

public final class Example {
    private static final int KEY_K = 75;

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("fabric.configDir") == null) System.setProperty("fabric.configDir", "run/config");
        Path configDir = FabricLoader.getInstance().getConfigDir();
        // The player's saved config: one enabled entry for the diamond sword, turned and raised a little.
        Files.writeString(configDir.resolve("tools_on_my_back.json"), """
                {"enableMod": true, "renderInFirstPerson": true, "renderWithCape": true, "renderWithElytra": true,
                 "tools": [{"itemId": "minecraft:diamond_sword", "components": "", "scope": "", "enabled": true,
                            "displayContext": "fixed", "scale": 0.8, "angleZ": 45.0, "offsetY": 0.2}]}
                """);

        StandInLoader.start();
        class_310 client = class_310.method_1551();
        client.method_1562().method_11120(new class_2678(new GameProfile(UUID.randomUUID(), "Player")));
        class_746 player = client.field_1724;
        player.method_31548().method_5447(0, new class_1799(item("diamond_sword")));
        player.method_31548().method_5447(1, new class_1799(item("bread")));
        player.method_31548().method_61496(0);
        client.method_1574();
        player.method_31548().method_61496(1);
        client.method_1574();

        client.method_1561().render(player, new class_4587());
        class_759 items = client.method_1561().method_43336();
        System.out.println("Back-tool draws: " + items.draws.size());
        for (class_759.Draw draw : items.draws) {
            Vector3f at = draw.matrix().getTranslation(new Vector3f());
            System.out.printf("  drew %s with display context %s at (%.3f, %.3f, %.3f)%n",
                    draw.stack(), draw.context().method_15434(), at.x, at.y, at.z);
        }

        for (class_304 binding : client.field_1690.field_1839) {
            System.out.println("Key binding " + binding.method_1431() + " in category " + binding.method_74189().comp_4830());
            binding.method_1422(class_3675.method_15985(KEY_K, 0));
        }
        class_304.method_1420(class_3675.method_15985(KEY_K, 0));
        client.method_1574();
        System.out.println("Screen after the key press: "
                + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
        if (client.field_1755 != null) {
            class_332 context = new class_332(client, class_310.WIDTH, class_310.HEIGHT);
            client.field_1755.method_25394(context, 0, 0, 0);
            Path png = Paths.get("run", "editor.png");
            Files.createDirectories(png.getParent());
            context.save(png);
            System.out.println("Saved the editor screen to " + png.toAbsolutePath());
        }
    }

    private static net.minecraft.class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", path));
    }
}
