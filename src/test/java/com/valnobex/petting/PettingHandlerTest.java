/*
 * Drives the petting feature end to end through the stub host. Each test builds a world and a
 * player at the origin, spawns Pokémon beside it, and sends pet requests as client payloads. It
 * then advances server ticks and checks locks, crouching, hearts, hand swings, animation packets,
 * refusal messages and friendship. The instance initializer runs the mod's onInitialize for each
 * test instance, so payload codecs and receivers are registered before any request. Each world
 * tick ticks every entity and then the scheduler, so a test's tick counts fix which delayed
 * petting steps have fired.
 */
package com.valnobex.petting;

import static net.minecraft.class_1268.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.valnobex.ValnoBex;
import com.valnobex.network.PetPokemonPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class PettingHandlerTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own world and
     * player.
     */
    private final class_3218 world = new class_3218();
    private final class_3222 player = new class_3222(world, 0, 64, 0);

    { new ValnoBex().onInitialize(); }

    /**
     * Every test Pokémon starts at friendship 100 and stands x blocks from the player along the x
     * axis, at the same height.
     */
    private PokemonEntity pokemon(double x, float height, UUID owner) { return new PokemonEntity(world, x, 64, 0, height, new Pokemon("pikachu", owner, 100)); }
    /**
     * The request goes through the stub connection: the entity's UUID is encoded, decoded and
     * handed to the registered receiver along with this player.
     */
    private void pet(class_1297 entity) { ServerPlayNetworking.clientSends(player, new PetPokemonPayload(entity.uuid)); }
    private void tick(int ticks) { for (int i = 0; i < ticks; i++) world.tick(); }
    private static int friendship(PokemonEntity pokemon) { return pokemon.getPokemon().friendship; }

    @Test
    void petsNearbyOwnPokemon() {
        class_3222 far = new class_3222(world, 130, 64, 0);
        PokemonEntity pikachu = pokemon(1, 1.1f, player.uuid);
        pet(pikachu);
        assertTrue(pikachu.isBusy() && player.sneaking && pikachu.cries == 1);
        PlayPosableAnimationPacket packet = (PlayPosableAnimationPacket) player.packets.get(0);
        assertTrue(packet.entityId() == pikachu.id && packet.animations().contains("animation.pikachu.happy"));
        // Only the petting player receives the animation; the player 130 blocks away gets none.
        assertEquals(List.of(List.of(packet), List.of()), List.of(player.packets, far.packets));
        tick(5);
        // After 5 ticks there is one burst of 4 hearts.
        assertEquals(List.of("minecraft:heart x4"), world.particles);
        // By tick 23 a second burst of 8 has followed and the hands have swung four times,
        // alternating. Friendship has risen from 100 to 102, and both the crouch and the lock are
        // undone.
        tick(18);
        assertEquals(List.of("minecraft:heart x4", "minecraft:heart x8"), world.particles);
        assertEquals(List.of(field_5808, field_5810, field_5808, field_5810), player.swings);
        assertEquals(102, friendship(pikachu));
        assertFalse(player.sneaking || pikachu.isBusy());
    }

    @Test
    void pokemonFurtherOffWalksOverOrGivesUpAfterFortyTries() {
        // Eevee starts 8 blocks away and has to walk over; the other Pokémon, 60 blocks away,
        // never gets close within these 80 ticks.
        PokemonEntity eevee = pokemon(8, 0.4f, player.uuid), distant = pokemon(60, 1, player.uuid);
        player.sneaking = true;
        pet(eevee);
        pet(distant);
        tick(79);
        // method_5858 is a squared distance, so a value of at most 4 means eevee ended within 2
        // blocks. The distant Pokémon still holds its lock at tick 79.
        assertTrue(eevee.method_5858(player) <= 4 && player.sneaking && !eevee.isBusy() && distant.isBusy());
        assertEquals(List.of(eevee.id, 102), List.of(((PlayPosableAnimationPacket) player.packets.get(0)).entityId(), friendship(eevee)));
        // At tick 80 the distant Pokémon is released without petting, its friendship unchanged and
        // no animation sent for it.
        tick(1);
        assertFalse(distant.isBusy() || friendship(distant) != 100 || player.packets.size() != 1);
    }

    @Test
    void refusalsTellThePlayerWhy() {
        List<PokemonEntity> pokemon = new ArrayList<>();
        // Index 3 belongs to a random UUID; all the others belong to the player, and each stands 1
        // block away.
        for (int i = 0; i < 6; i++) pokemon.add(pokemon(1, 1.2f, i == 3 ? UUID.randomUUID() : player.uuid));
        pokemon.get(0).alive = false;
        pokemon.get(1).battleClone = true;
        pokemon.get(2).getPokemon().fainted = true;
        pokemon.get(5).battling = true;
        pokemon.forEach(this::pet);
        // This is a second request for index 4, which is already being petted, then one aimed at
        // the player itself. The request aimed at the player produces no message, as the six
        // expected messages show.
        pet(pokemon.get(4));
        pet(player);
        assertFalse(player.sneaking);
        tick(30);
        // Dead, battle-clone and fainted Pokémon are refused as unavailable. A battling Pokémon
        // counts as busy, like the repeated request, and the accepted request for index 4 adds no
        // message.
        assertEquals(List.of("unavailable", "unavailable", "unavailable", "not_owner", "busy", "busy"),
                player.messages.stream().map(text -> text.key().replace("message.valnobex.petting.", "")).toList());
        assertEquals(List.of(100, 100, 100, 100, 102, 100), pokemon.stream().map(PettingHandlerTest::friendship).toList());
    }

    @Test
    void interruptedPettingReleasesTheLockWithoutFriendship() {
        PokemonEntity dying = pokemon(1, 0.4f, player.uuid), leaving = pokemon(20, 1, player.uuid);
        pet(dying);
        pet(leaving);
        tick(3);
        dying.alive = false;
        // The entity stays in the original world's list and keeps being ticked; only the world it
        // reports changes.
        leaving.world = new class_3218();
        tick(40);
        // Both were interrupted at tick 3, before the first heart burst that the first test sees
        // at tick 5, so no particles appear.
        assertFalse(dying.isBusy() || leaving.isBusy() || player.sneaking || !world.particles.isEmpty());
        // A sum of 200 means both kept their starting friendship of 100.
        assertEquals(200, friendship(dying) + friendship(leaving));
    }
}
