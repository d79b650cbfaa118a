// Game stand-in: the server's part; breaks a fossil ore block 1000 times with the tool args[0].
package net.minecraft.server;

import com.fossilore.FossilOreBlock;

import java.util.*;

import net.minecraft.*;

public class Main {
    private static final Map<class_1792, String> IDS = new HashMap<>();

    /**
     * Unlike the game's server entry point, this starts no server. Names after args[0] replace the
     * default three-name pool, and the world's random is seeded with 42, so runs with the same
     * arguments draw the same sequence.
     */
    public static void main(String[] args) {
        String[] pool = {"bone_fossil", "shell_fossil", "leaf_fossil"};
        for (String name : pool) {
            register("cobblemon", name);
        }
        for (String name : "ha_fossil iv_fossil shiny_fossil perfect_fossil".split(" ")) {
            register("fossilsplus", name);
        }
        FossilOreBlock block = new FossilOreBlock(new class_4970.class_2251(), args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : pool);
        block.item = register("fossilore", "fossil_ore");
        class_1799 tool = args[0].equals("hand") ? class_1799.field_8037 : new class_1799(register("minecraft", "iron_pickaxe"));
        if (args[0].equals("silk_touch")) {
            tool.method_58657().levels.put(key -> key == class_1893.field_9099, 1);
        } else if (args[0].startsWith("fortune_")) {
            tool.method_58657().levels.put(key -> key == class_1893.field_9130, Integer.valueOf(args[0].substring(8)));
        }
        class_8567.class_8568 builder = new class_8567.class_8568(new class_3218(class_5819.method_43049(42)));
        builder.parameters.put(class_181.field_1229, tool);

        Map<String, Integer> tally = new TreeMap<>();
        for (int i = 0; i < 1000; i++) {
            for (class_1799 drop : block.method_9560(null, builder)) {
                tally.merge(IDS.get(drop.method_7909()), 1, Integer::sum);
            }
        }
        System.out.println(args[0] + " x1000: " + tally);
    }

    private static class_1792 register(String namespace, String path) {
        class_1792 item = new class_1792();
        class_7923.field_41178.entries().put(class_2960.method_60655(namespace, path), item);
        IDS.put(item, namespace + ":" + path);
        return item;
    }
}
