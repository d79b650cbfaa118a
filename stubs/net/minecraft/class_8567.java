// Game stand-in: LootContextParameterSet and its Builder.
package net.minecraft;

import java.util.*;

public class class_8567 {
    public static class class_8568 {
        private final class_3218 world;
        public final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        public class_3218 method_51870() { return world; }

        public <T> T method_51876(class_169<T> parameter) { return (T) parameters.get(parameter); }
    }
}
