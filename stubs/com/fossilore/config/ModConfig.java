// Other-mod stand-in: its config.
package com.fossilore.config;

public class ModConfig {
    private static final ModConfig INSTANCE = new ModConfig();
    private double fortuneChancePerLevel = 0.1;

    public static ModConfig getInstance() { return INSTANCE; }

    public double getFortuneChance(int level) { return level * fortuneChancePerLevel; }
}
