// Game stand-in: DefaultedRegistry.
package net.minecraft;

import java.util.*;

public interface class_7922<T> {
    Map<class_2960, T> entries();

    default Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(entries().get(id)); }

    default boolean method_10250(class_2960 id) { return entries().containsKey(id); }
}
