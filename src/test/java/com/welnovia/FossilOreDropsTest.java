package com.welnovia;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;

import net.fabricmc.loader.Knot;

import org.junit.Test;

public class FossilOreDropsTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    static {
        // Both streams write into OUTPUT, so text printed to either one is captured.
        System.setOut(new PrintStream(OUTPUT, true));
        System.setErr(System.out);
    }

    // Starts the mod as the README does; returns the printed tally.
    private static String run(String args) throws Exception {
        int start = OUTPUT.size();
        Knot.main(("net.minecraft.server.Main " + args).split(" "));
        // Example: "pickaxe x1000: {a:x=3, b:y=997}" plus a newline becomes "a:x=3, b:y=997".
        return OUTPUT.toString().substring(start).replaceAll("(?s).*x1000: \\{|}\\s*", "");
    }

    private static int count(String tally, String prefix) {
        // An empty prefix matches every entry, which gives the total drop count.
        return Arrays.stream(tally.split(", ")).filter(e -> e.startsWith(prefix)).mapToInt(e -> Integer.parseInt(e.split("=")[1])).sum();
    }

    @Test
    public void j1LogsThatTheModLoaded() throws Exception {
        run("hand");
        // Searches the whole buffer rather than this run's slice, because the loader initialises
        // the mod only on its first launch in the JVM, which may belong to another test.
        assertTrue(OUTPUT.toString().contains("INFO fossilsplus_fossilore_compat - FossilsPlus Fossil Ore Compat loaded."));
    }

    @Test
    public void j2HandAndPickaxeDropOneFossilFromTheCombinedPoolOfRegisteredItems() throws Exception {
        String pickaxe = run("pickaxe");
        // Every run seeds the world's random with 42, so equal drop rules give identical tallies.
        assertEquals(pickaxe, run("hand"));
        assertEquals(1000, count(pickaxe, ""));
        assertTrue(count(pickaxe, "cobblemon") > 950 && count(pickaxe, "fossilsplus") > 0);
        assertEquals(1000, count(run("pickaxe bone_fosil"), "fossilsplus"));
    }

    @Test
    public void j3SilkTouchDropsTheBlock() throws Exception {
        assertEquals("fossilore:fossil_ore=1000", run("silk_touch"));
    }

    @Test
    public void j4FortuneRaisesTheFossilsPlusShareAndAddsDropsFromThePoolOnly() throws Exception {
        String fortune = run("fortune_3");
        assertTrue(count(fortune, "") > 1000 && count(fortune, "fossilsplus") > 2 * count(run("pickaxe"), "fossilsplus"));
        assertEquals(1000, count(run("fortune_3 bone_fosil"), ""));
    }
}
