// Game stand-in: Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    Random random();

    static class_5819 method_43047() { return method_43049(System.nanoTime()); }

    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return () -> random;
    }

    default double method_43058() { return random().nextDouble(); }

    default int method_43048(int bound) { return random().nextInt(bound); }
}
