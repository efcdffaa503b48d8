/*
 * Mod entry point that registers the pet-request packet and connects it to petting. The payload
 * type is registered for client-to-server play before the receiver is attached, and each received
 * payload passes the sending player and the Pokémon UUID to PettingHandler.startPetting.
 */
package com.valnobex;

import com.valnobex.network.PetPokemonPayload;
import com.valnobex.petting.PettingHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValnoBex implements ModInitializer {

    public static final String MOD_ID = "valnobex";

    public static final Logger LOGGER = LoggerFactory.getLogger("Pat a Poke");

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(PetPokemonPayload.TYPE, PetPokemonPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PetPokemonPayload.TYPE, (payload, context) ->
            PettingHandler.startPetting(context.player(), payload.pokemonId())
        );
        LOGGER.info("Loaded Pat a Poke.");
    }

    /**
     * Combines MOD_ID with the given path, so id("pet_pokemon") yields an id in the valnobex
     * namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
