/*
 * Mod entry point whose initialization only logs a single load message through a logger named
 * after the mod id.
 */
package com.welnovia;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelnoVia implements ModInitializer {

    public static final String MOD_ID = "fossilsplus_fossilore_compat";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("FossilsPlus Fossil Ore Compat loaded.");
    }
}
