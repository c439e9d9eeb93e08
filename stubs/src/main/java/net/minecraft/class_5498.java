// Stand-in for Minecraft's Perspective (class_5498).
package net.minecraft;

/**
 * The game's enum also has a front-facing third-person value, which this stub lacks.
 */
public enum class_5498 {
    field_26664(true),
    field_26665(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    public boolean method_31034() {
        return firstPerson;
    }
}
