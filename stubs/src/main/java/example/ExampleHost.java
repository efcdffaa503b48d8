/*
 * Loads the mod through the main entrypoint named in fabric.mod.json, then pets four Pokémon in
 * turn: an owned one nearby (asked twice), an owned one 8 blocks away, another player's, and a
 * fainted one. After 60 ticks each, it prints the translated messages, hearts, packets and
 * friendship change.
 */
package example;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnobex.network.PetPokemonPayload;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

// The example: does the host's part (Fabric Loader, the server and the player's client) to show the mod at work.
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        String main = read("/fabric.mod.json", JsonObject.class).getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        Map<?, ?> lang = read("/assets/valnobex/lang/en_us.json", Map.class);
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world, 0, 64, 0);
        Pokemon eevee = new Pokemon("eevee", player.uuid, 70);
        eevee.fainted = true;
        List<PokemonEntity> pokemon = List.of(new PokemonEntity(world, 1, 64, 0, 0.4f, new Pokemon("pikachu", player.uuid, 50)),
                new PokemonEntity(world, 8, 64, 0, 1.7f, new Pokemon("charizard", player.uuid, 120)),
                new PokemonEntity(world, 2, 64, 0, 0.7f, new Pokemon("bulbasaur", UUID.randomUUID(), 50)), new PokemonEntity(world, 1, 64, 0, 0.3f, eevee));
        for (PokemonEntity entity : pokemon) {
            int before = entity.getPokemon().friendship;
            player.messages.clear(); player.packets.clear(); world.particles.clear();
            // The first is asked for again while it is being petted.
            for (int i = entity == pokemon.get(0) ? 0 : 1; i < 2; i++) ServerPlayNetworking.clientSends(player, new PetPokemonPayload(entity.uuid));
            for (int i = 0; i < 60; i++) world.tick();
            System.out.printf("%s: shown %s; hearts %s; animation %s; friendship %d -> %d%n", entity.getPokemon().getSpecies().getName(),
                    player.messages.stream().map(text -> lang.get(text.key())).toList(), world.particles, player.packets, before, entity.getPokemon().friendship);
        }
    }

    private static <T> T read(String resource, Class<T> type) throws Exception {
        try (var reader = new InputStreamReader(ExampleHost.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) { return new Gson().fromJson(reader, type); }
    }
}
