/*
 * Carries one Pokémon UUID from client to server as a petting request. The codec pairs write with
 * read, so the two must stay symmetric: write emits the UUID and read consumes exactly that one
 * UUID back.
 */
package com.valnobex.network;

import com.valnobex.ValnoBex;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PetPokemonPayload(UUID pokemonId) implements class_8710 {

    public static final class_2960 ID = ValnoBex.id("pet_pokemon");

    public static final class_8710.class_9154<PetPokemonPayload> TYPE = new class_8710.class_9154<>(ID);

    public static final class_9139<class_9129, PetPokemonPayload> CODEC =
            class_9139.method_56438(PetPokemonPayload::write, PetPokemonPayload::read);

    private static PetPokemonPayload read(class_9129 buf) {
        return new PetPokemonPayload(buf.method_10790());
    }

    private void write(class_9129 buf) {
        buf.method_10797(pokemonId);
    }

    /**
     * Returns the shared TYPE so the networking layer matches this payload to the type registered
     * for it.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
