// Game stand-in: ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }

    public boolean method_7960() { return item == null; }

    /**
     * Gives null for an empty stack, where the game gives air.
     */
    public class_1792 method_7909() { return item; }

    public class_9304 method_58657() { return enchantments; }
}
