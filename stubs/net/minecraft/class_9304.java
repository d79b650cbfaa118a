// Game stand-in: ItemEnchantmentsComponent.
package net.minecraft;

import java.util.*;

public class class_9304 {
    public final Map<class_6880<class_1887>, Integer> levels = new HashMap<>();

    public Set<class_6880<class_1887>> method_57534() { return levels.keySet(); }

    public int method_57536(class_6880<class_1887> enchantment) { return levels.getOrDefault(enchantment, 0); }
}
