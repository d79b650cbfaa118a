/*
 * Replaces the fossil ore block's drop calculation with a weighted roll over the block's own
 * fossil pool plus a fixed set of extra fossils. The injected handler runs at the head of the drop
 * method and always sets a return value, so the block's own drop logic never runs. A Silk Touch
 * tool yields the block itself. Otherwise the tool's Fortune level raises the extra fossils'
 * weights and may add one bonus roll from the original pool only. Entries whose items are not
 * registered are skipped, so fossils from absent mods simply never drop.
 */
package com.welnovia.mixin;

import com.fossilore.FossilOreBlock;
import com.fossilore.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FossilOreBlock.class, remap = false)
public abstract class FossilOreBlockMixin extends class_2248 {

    /**
     * The mixin merges its members into the target class, so this constructor only satisfies the
     * superclass and is never called.
     */
    private FossilOreBlockMixin(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Names from this pool are looked up under the "cobblemon" namespace, each at weight 100.
     */
    @Shadow @Final private String[] fossilPool;

    /**
     * These weights are small next to 100 per pool entry. With a two-name pool and no Fortune, all
     * four together hold 6 of 206 total weight.
     */
    @Unique
    private static final List<WeightedFossil> FOSSILSPLUS_FOSSILS = List.of(
        new WeightedFossil("fossilsplus", "ha_fossil", 2),
        new WeightedFossil("fossilsplus", "iv_fossil", 2),
        new WeightedFossil("fossilsplus", "shiny_fossil", 1),
        new WeightedFossil("fossilsplus", "perfect_fossil", 1)
    );

    @Inject(method = "method_9560", at = @At("HEAD"), cancellable = true, remap = false)
    private void fossilsplus_fossilore_compat$replaceDrops(class_2680 state, class_8567.class_8568 builder, CallbackInfoReturnable<List<class_1799>> cir) {
        List<class_1799> drops = new ArrayList<>();
        class_1937 world = builder.method_51870();
        // Without a world, a fresh random source is used so the roll still works.
        class_5819 random = world != null ? world.method_8409() : class_5819.method_43047();

        // Check for Silk Touch
        class_1799 tool = builder.method_51876(class_181.field_1229);
        // Silk Touch returns only the block, so neither the fossil roll nor the Fortune bonus
        // happens.
        if (tool != null && !tool.method_7960() && fossilsplus_fossilore_compat$hasSilkTouch(tool)) {
            drops.add(new class_1799(this));
            cir.setReturnValue(drops);
            return;
        }

        // Params for fortune
        int fortuneLevel = 0;
        boolean addFortuneBonusFossil = false;
        if (tool != null && !tool.method_7960()) {
            fortuneLevel = fossilsplus_fossilore_compat$getFortuneLevel(tool);
            if (fortuneLevel > 0) {
                // The chance comes from the config for this level. The bonus is decided before the
                // main roll, so both draw from the same random source in this order.
                if (random.method_43058() < fossilsplus_fossilore_compat$getFortuneChance(fortuneLevel)) {
                    addFortuneBonusFossil = true;
                }
            }
        }

        // Get random fossil from the combined pool
        class_1799 fossil = fossilsplus_fossilore_compat$getRandomFossil(random, fortuneLevel);
        if (!fossil.method_7960()) {
            drops.add(fossil);
        }

        // If fortune bonus triggered, add an extra drop from the original fossil pool.
        if (addFortuneBonusFossil) {
            class_1799 bonusFossil = fossilsplus_fossilore_compat$getRandomOriginalFossil(random);
            if (!bonusFossil.method_7960()) {
                drops.add(bonusFossil);
            }
        }

        cir.setReturnValue(drops);
    }

    @Unique
    private class_1799 fossilsplus_fossilore_compat$getRandomFossil(class_5819 random, int fortuneLevel) {
        List<WeightedFossil> entries = new ArrayList<>();
        for (String fossilName : this.fossilPool) {
            entries.add(new WeightedFossil("cobblemon", fossilName, 100));
        }
        // Fortune scales the extra fossils' weights. At Fortune 2 the multiplier is 3, so the
        // extras weigh 18 and the total is 218 for a two-name pool. The max keeps the multiplier
        // at least 1.
        int fossilsPlusMultiplier = Math.max(1, fortuneLevel + 1);
        for (WeightedFossil fossil : FOSSILSPLUS_FOSSILS) {
            entries.add(new WeightedFossil(
                fossil.namespace(),
                fossil.path(),
                fossil.weight() * fossilsPlusMultiplier
            ));
        }

        return fossilsplus_fossilore_compat$getRandomEntry(random, entries);
    }

    @Unique
    private class_1799 fossilsplus_fossilore_compat$getRandomOriginalFossil(class_5819 random) {
        List<WeightedFossil> entries = new ArrayList<>();
        for (String fossilName : this.fossilPool) {
            entries.add(new WeightedFossil("cobblemon", fossilName, 100));
        }

        return fossilsplus_fossilore_compat$getRandomEntry(random, entries);
    }

    @Unique
    private static class_1799 fossilsplus_fossilore_compat$getRandomEntry(class_5819 random, List<WeightedFossil> entries) {
        int totalWeight = 0;
        for (WeightedFossil entry : entries) {
            // Only registered items count toward the total. The selection loop below skips the
            // same entries, so the two passes stay consistent.
            if (fossilsplus_fossilore_compat$itemExists(entry.namespace(), entry.path())) {
                totalWeight += entry.weight();
            }
        }
        // An empty pool or no registered entries gives an empty stack, which the caller does not
        // add to the drops.
        if (totalWeight <= 0) return class_1799.field_8037;

        // The drawn value is subtracted from weight by weight, and the first entry that takes it
        // below zero wins. With a total of 206 and a draw of 150, the first entry leaves 50 and
        // the second leaves -50, so the second is chosen.
        int selectedWeight = random.method_43048(totalWeight);
        for (WeightedFossil entry : entries) {
            if (!fossilsplus_fossilore_compat$itemExists(entry.namespace(), entry.path())) {
                continue;
            }

            selectedWeight -= entry.weight();
            if (selectedWeight < 0) {
                return fossilsplus_fossilore_compat$getItemStack(entry.namespace(), entry.path());
            }
        }
        return class_1799.field_8037;
    }

    @Unique
    private static class_1799 fossilsplus_fossilore_compat$getItemStack(String namespace, String path) {
        Optional<class_1792> item = class_7923.field_41178.method_17966(class_2960.method_60655(namespace, path));
        // An unknown id yields an empty stack rather than failing.
        return item.map(class_1799::new).orElse(class_1799.field_8037);
    }

    @Unique
    private static boolean fossilsplus_fossilore_compat$itemExists(String namespace, String path) {
        return class_7923.field_41178.method_10250(class_2960.method_60655(namespace, path));
    }

    @Unique
    private static boolean fossilsplus_fossilore_compat$hasSilkTouch(class_1799 stack) {
        // Enchantments are matched by registry key.
        for (class_6880<class_1887> enchantment : stack.method_58657().method_57534()) {
            if (enchantment.method_40225(class_1893.field_9099)) {
                return true;
            }
        }
        return false;
    }

    @Unique
    private static int fossilsplus_fossilore_compat$getFortuneLevel(class_1799 stack) {
        for (class_6880<class_1887> enchantment : stack.method_58657().method_57534()) {
            if (enchantment.method_40225(class_1893.field_9130)) {
                // Returns the level stored for the first matching Fortune entry. Tools without
                // Fortune fall through to 0.
                return stack.method_58657().method_57536(enchantment);
            }
        }
        return 0;
    }

    @Unique
    private static double fossilsplus_fossilore_compat$getFortuneChance(int fortuneLevel) {
        return ModConfig.getInstance().getFortuneChance(fortuneLevel);
    }

    @Unique
    private record WeightedFossil(String namespace, String path, int weight) {}
}
