// Game stand-in: AbstractBlock and its Settings.
package net.minecraft;

public abstract class class_4970 {
    public class_4970(class_2251 settings) {}

    public static class class_2251 {}
}
