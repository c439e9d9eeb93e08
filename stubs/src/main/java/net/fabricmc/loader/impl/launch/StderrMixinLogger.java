// Stand-in for the Fabric loader's Mixin logging: Mixin's messages to stderr, so a failed or
// skipped mixin shows in test and example output.
package net.fabricmc.loader.impl.launch;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class StderrMixinLogger extends LoggerAdapterAbstract {
    StderrMixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable thrown) {
        log(level, "Catching " + thrown, thrown);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (!shown(level)) return;
        FormattedMessage formatted = new FormattedMessage(message, params);
        print(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
    }

    @Override
    public void log(Level level, String message, Throwable thrown) {
        if (shown(level)) print(level, message, thrown);
    }

    @Override
    public <T extends Throwable> T throwing(T thrown) {
        log(Level.WARN, "Throwing " + thrown, thrown);
        return thrown;
    }

    // Debug chatter only on Mixin's own verbose switch; info and worse always.
    private static boolean shown(Level level) {
        return level.ordinal() <= Level.INFO.ordinal() || Boolean.getBoolean("mixin.debug.verbose");
    }

    private void print(Level level, String message, Throwable thrown) {
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (thrown != null) thrown.printStackTrace();
    }
}
