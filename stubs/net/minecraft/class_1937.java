// Game stand-in: World.
package net.minecraft;

public class class_1937 {
    private final class_5819 random;

    public class_1937(class_5819 random) { this.random = random; }

    public class_5819 method_8409() { return random; }
}
