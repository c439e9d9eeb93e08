/*
 * Checks that loading the mod took effect in two ways. The client entrypoint must have registered
 * the editor key in the mod's category. Each mixin listed in the mixins JSON resource must have
 * been woven: its class file is read with ASM and its @Mixin target resolved. Each @Inject or
 * @Redirect handler must then appear among the target's declared methods. Each interface the mixin
 * adds must also be assignable from the target.
 */
package me.soldatra.tomb;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

class LoadTest extends GameTest {
    /**
     * Descriptor form, as held in AnnotationNode.desc.
     */
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    /**
     * Only handlers with these two annotations are checked; other mixin methods are not searched
     * for in the target.
     */
    private static final List<String> INJECTORS = List.of(
            "Lorg/spongepowered/asm/mixin/injection/Inject;", "Lorg/spongepowered/asm/mixin/injection/Redirect;");

    @Test
    void clientEntrypointRegistersTheEditorKeyInTheModsCategory() {
        // orElseThrow fails the test when no key has this translation key.
        class_304 key = Arrays.stream(client.field_1690.field_1839)
                .filter(k -> k.method_1431().equals("tools_on_my_back.keybinding.openEditor"))
                .findFirst().orElseThrow();
        // The category id uses the mod id as both namespace and path.
        assertEquals(class_2960.method_60655("tools_on_my_back", "tools_on_my_back"), key.method_74189().comp_4830());
    }

    @Test
    void everyConfiguredMixinIsWovenIntoItsTarget() throws Exception {
        JsonObject config;
        try (InputStream in = resource("tools_on_my_back.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> names = new ArrayList<>();
        // A mixin config may split its classes over these three arrays; an absent array is
        // skipped.
        for (String side : List.of("mixins", "client", "server")) {
            if (config.has(side)) config.getAsJsonArray(side).forEach(e -> names.add(e.getAsString()));
        }
        // Without this, a config listing no mixins would pass with no checks at all.
        assertFalse(names.isEmpty());

        List<Executable> checks = new ArrayList<>();
        for (String name : names) {
            ClassNode mixin = new ClassNode();
            // Package and class name become a resource path, for example package "a.b" with name
            // "C" gives "a/b/C.class".
            try (InputStream in = resource((config.get("package").getAsString() + "." + name).replace('.', '/') + ".class")) {
                // SKIP_CODE suffices, because only annotations, method names and interfaces are
                // read.
                new ClassReader(in).accept(mixin, ClassReader.SKIP_CODE);
            }
            // Both annotation lists are searched, because the annotation's retention decides which
            // one holds @Mixin.
            Class<?> target = Class.forName(target(annotation(mixin.invisibleAnnotations, mixin.visibleAnnotations, MIXIN)));
            // Mixin renames a woven handler to handler$...$name or redirect$...$name.
            List<String> woven = Arrays.stream(target.getDeclaredMethods()).map(Method::getName).toList();
            for (MethodNode method : mixin.methods) {
                boolean injector = INJECTORS.stream()
                        .anyMatch(a -> annotation(method.invisibleAnnotations, method.visibleAnnotations, a) != null);
                // The woven name has a prefix and a middle part, so only its "$" + handler-name
                // ending is compared.
                if (injector) checks.add(() -> assertTrue(woven.stream().anyMatch(m -> m.endsWith("$" + method.name)),
                        name + "." + method.name + " not in " + target.getName() + " " + woven));
            }
            // ASM gives internal names with '/', which Class.forName needs as '.'.
            for (String iface : mixin.interfaces) {
                checks.add(() -> assertTrue(Class.forName(iface.replace('/', '.')).isAssignableFrom(target),
                        target.getName() + " lacks " + iface + " from " + name));
            }
        }
        // assertAll runs every check, so one run reports all missing handlers and interfaces, not
        // just the first.
        assertAll(checks);
    }

    private static InputStream resource(String path) {
        return LoadTest.class.getClassLoader().getResourceAsStream(path);
    }

    /**
     * Null when neither list has the descriptor; either list may itself be null.
     */
    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        for (List<AnnotationNode> list : Arrays.asList(invisible, visible)) {
            if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    /** The class named by @Mixin's value (a class) or targets (a string); each mixin here has one. */
    private static String target(AnnotationNode mixin) {
        // AnnotationNode.values alternates element name and value, hence the step of 2 and the
        // value at i + 1.
        for (int i = 0; i < mixin.values.size(); i += 2) {
            if (!List.of("value", "targets").contains(mixin.values.get(i))) continue;
            Object first = ((List<?>) mixin.values.get(i + 1)).get(0);
            // value holds ASM Types, while targets holds strings that may use '/'.
            return first instanceof Type type ? type.getClassName() : ((String) first).replace('/', '.');
        }
        throw new AssertionError("@Mixin without a target");
    }
}
