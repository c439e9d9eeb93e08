// Stand-in for the Fabric loader's launch: a Java agent that boots the real Mixin library and
// passes every game and mod class through Mixin's transformer as it loads.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;

import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.ModJsons;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /**
     * Packages that hold mixin targets or mixins: the game, the mod and the stand-in libraries.
     * Everything else (the JDK, Mixin, ASM, Gson, logging, test tools) loads untouched, which
     * keeps Mixin from being asked about its own classes while it works.
     */
    private static final String[] TRANSFORMED = {
            "net/minecraft/", "com/mojang/", "me/soldatra/", "traben/",
            "com/terraformersmc/", "com/zigythebird/", "net/fabricmc/fabric/", "net/fabricmc/api/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        // Named up front so Mixin does not try the launchers its own jar lists as services.
        if (System.getProperty("mixin.service") == null) {
            System.setProperty("mixin.service", StandInMixinService.class.getName());
        }
        MixinBootstrap.init();
        int configs = 0;
        for (JsonObject mod : ModJsons.readAll()) {
            for (String config : ModJsons.entries(mod, "mixins")) {
                Mixins.addConfiguration(config);
                configs++;
            }
        }
        if (configs == 0) {
            System.err.println("[MixinAgent] No mixin config is listed in any fabric.mod.json on the class path");
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // The loader moves Mixin through its phases itself; Mixin keeps the method to itself.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Hook(StandInMixinService.createTransformer()));
    }

    private static boolean transformed(String internalName) {
        for (String prefix : TRANSFORMED) {
            if (internalName.startsWith(prefix)) return true;
        }
        return false;
    }

    /** Hands each loading class to Mixin; the JVM ignores a throwing transformer silently. */
    private static final class Hook implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Hook(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || redefined != null || !transformed(className)) return null;
            String name = className.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == null || Arrays.equals(result, bytes) ? null : result;
            } catch (Throwable failure) {
                // Said loudly, since the JVM would load the class unmixed without a word.
                System.err.println("[MixinAgent] !!! MIXIN FAILED on " + name
                        + ": it loads as compiled, without mixins !!!");
                failure.printStackTrace();
                return null;
            }
        }
    }
}
