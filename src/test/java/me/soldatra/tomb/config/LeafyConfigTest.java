package me.soldatra.tomb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import me.soldatra.tomb.GameTest;

import org.junit.jupiter.api.Test;

class LeafyConfigTest extends GameTest {
    @Test
    void savedConfigReadsBackWholeAfterARestart() throws Exception {
        LeafyConfig config = LeafyConfig.getInstance();
        config.setEnableMod(false);
        config.setRenderInFirstPerson(false);
        config.setRenderWithCape(false);
        config.setRenderWithElytra(false);
        ToolEntry entry = new ToolEntry("othermod:blade", "{\"minecraft:custom_name\":\"X\"}", true, true, true,
                "items:othermod:blade,minecraft:bow", false, true, "head", 0.5f, 1, 2, 3, 0.1f, 0.2f, 0.3f);
        config.getTools().add(entry);
        config.getTools().add(new ToolEntry());
        config.save();

        LeafyConfig read = restart();

        assertEquals(List.of(false, false, false, false), List.of(read.isEnableMod(), read.isRenderInFirstPerson(),
                read.isRenderWithCape(), read.isRenderWithElytra()));
        assertEquals(List.of(entry, new ToolEntry()), read.getTools());
    }

    @Test
    void brokenFilesStartFromTheDefaults() throws Exception {
        String[] files = {"{not json", "", "[1, 2]", "{\"enableMod\": false, \"tools\": null}",
                "{\"tools\": [null, {\"itemId\": \"minecraft:bow\"}]}"};
        for (String file : files) {
            Files.writeString(configDir.resolve("tools_on_my_back.json"), file);

            LeafyConfig read = restart();

            assertEquals(file.contains("false"), !read.isEnableMod(), file);
            assertEquals(file.contains("bow") ? 1 : 0, read.getTools().size(), file);
            // The list must take the editor's additions.
            assertTrue(read.getTools().add(new ToolEntry()), file);
        }
    }
}
