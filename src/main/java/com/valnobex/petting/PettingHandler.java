/*
 * Runs a petting interaction on the server for a player's own Pokémon entity. startPetting
 * validates the request, adds a private busy-lock object to the entity and starts navigation
 * toward the player; waitForArrival then polls through scheduled callbacks until the entity is
 * close enough or the attempts run out. beginPettingAnimation plays the animation and cry, then
 * schedules four timed steps that move the player's look target and swing hands, the last calling
 * finishPetting to spawn hearts and add friendship. Every terminal path removes that same lock
 * object, and a crouch is forced only when the player was not already sneaking, so the later undo
 * touches only a crouch this code started.
 */
package com.valnobex.petting;

import com.cobblemon.mod.common.api.scheduling.SchedulingFunctionsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.animation.PlayPosableAnimationPacket;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_2183;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PettingHandler {

    /**
     * Arrival is tested against a squared distance, so 4.0 means within 2 units; the approach is
     * retried at most 40 times before giving up.
     */
    private static final double APPROACH_DISTANCE_SQ       = 4.0;
    private static final int    MAX_APPROACH_ATTEMPTS       = 40;
    private static final double APPROACH_SPEED             = 1.15;
    /**
     * The final burst uses 8 hearts at speed 0.02; the burst at the 0.25 step uses 4 at half that
     * speed.
     */
    private static final int    HEART_PARTICLES            = 8;
    private static final int    MID_HEART_PARTICLES        = 4;
    private static final double HEAD_LOOK_OFFSET           = 0.15;
    private static final double ARM_WAVE_AMPLITUDE         = 0.12;

    private PettingHandler() {}

    /**
     * Checks run in order: lookup by UUID in the player's world, availability, ownership, then
     * busy state. Each failed check after the type check sends a translated message and returns
     * before any lock is taken, so nothing needs undoing.
     */
    public static void startPetting(class_3222 player, UUID pokemonUuid) {
        Objects.requireNonNull(player, "player");

        class_3218 world = player.method_51469();
        class_1297 entity = world.method_14190(pokemonUuid);

        // A UUID with no entity in this world, or one that is not a PokemonEntity, is ignored
        // without a message.
        if (!(entity instanceof PokemonEntity pokemonEntity)) return;

        if (!pokemonEntity.method_5805()
                || pokemonEntity.isBattleClone()
                || pokemonEntity.getPokemon().isFainted()) {
            player.method_7353(
                    class_2561.method_43471("message.valnobex.petting.unavailable"), true);
            return;
        }

        if (!pokemonEntity.getPokemon().belongsTo(player)) {
            player.method_7353(
                    class_2561.method_43471("message.valnobex.petting.not_owner"), true);
            return;
        }

        if (pokemonEntity.isBusy() || pokemonEntity.isBattling()) {
            player.method_7353(
                    class_2561.method_43471("message.valnobex.petting.busy"), true);
            return;
        }

        // A fresh object makes this lock unique to this run, so releaseLock removes only it and
        // leaves other holders' locks in place.
        Object busyLock = new Object();
        pokemonEntity.getBusyLocks().add(busyLock);

        // Captured once, before any crouch is forced, so later steps can tell a forced crouch from
        // the player's own.
        boolean wasSneaking = player.method_5715();

        guidePokemonTowardPlayer(pokemonEntity, player);
        waitForArrival(player, pokemonEntity, busyLock, wasSneaking, 0);
    }

    /**
     * Polls until the Pokémon is close enough. Example: at distanceSq 9.0 and attempts 3 it
     * re-sends navigation and schedules attempt 4 after 0.1; at distanceSq 3.5 it moves on to the
     * animation; at attempts 40 and still beyond 4.0 it releases the lock and stops.
     */
    private static void waitForArrival(
            class_3222         player,
            PokemonEntity      pokemon,
            Object             busyLock,
            boolean            wasSneaking,
            int                attempts) {

        if (!isValid(player, pokemon)) {
            releaseLock(pokemon, busyLock);
            return;
        }

        double distanceSq = pokemon.method_5858(player);

        if (distanceSq > APPROACH_DISTANCE_SQ && attempts < MAX_APPROACH_ATTEMPTS) {
            // Navigation is re-issued on each retry because the player may have moved since the
            // last target was set.
            guidePokemonTowardPlayer(pokemon, player);
            SchedulingFunctionsKt.afterOnServer(0.1f, () -> {
                waitForArrival(player, pokemon, busyLock, wasSneaking, attempts + 1);
                return Unit.INSTANCE;
            });
            return;
        }

        if (distanceSq > APPROACH_DISTANCE_SQ) {
            // Gave up approaching
            releaseLock(pokemon, busyLock);
            return;
        }
        beginPettingAnimation(player, pokemon, busyLock, wasSneaking);
    }

    private static void beginPettingAnimation(
            class_3222         player,
            PokemonEntity      pokemon,
            Object             busyLock,
            boolean            wasSneaking) {
        // When method_17682 is below 1.2 the player is made to crouch, unless already sneaking.
        boolean shouldCrouch = pokemon.method_17682() < 1.2f;

        if (shouldCrouch && !wasSneaking) {
            player.method_5660(true);
        }

        facePokemon(player, pokemon, HEAD_LOOK_OFFSET);
        // Once arrived, the Pokémon's navigation and look control are updated again so it faces
        // the player during the pet.
        pokemon.getNavigation().method_6340();
        pokemon.method_5988().method_6226(player, 45f, 45f);

        playPetAnimation(pokemon);

        pokemon.cry();

        // Hand swings alternate between the two hand constants across the steps, starting with
        // field_5808 here.
        player.method_23667(class_1268.field_5808, true);

        // Steps run at 0.25, 0.55, 0.85 and 1.15. Each first checks isValid and on failure
        // releases the lock, and the first three also undo a forced crouch. The steps are
        // scheduled independently, so a failed step does not cancel later ones, which then find
        // the lock already gone.
        SchedulingFunctionsKt.afterOnServer(0.25f, () -> {
            if (!isValid(player, pokemon)) {
                if (!wasSneaking && shouldCrouch) player.method_5660(false);
                releaseLock(pokemon, busyLock);
                return Unit.INSTANCE;
            }
            // Look offsets 0.27, 0.03 and 0.21 around the base of 0.15 move the player's look
            // target up and down above the Pokémon's head.
            facePokemon(player, pokemon, 0.27);

            player.method_23667(class_1268.field_5810, true);

            spawnHeartParticles(player.method_51469(), pokemon, MID_HEART_PARTICLES, 0.01);
            return Unit.INSTANCE;
        });

        SchedulingFunctionsKt.afterOnServer(0.55f, () -> {
            if (!isValid(player, pokemon)) {
                if (!wasSneaking && shouldCrouch) player.method_5660(false);
                releaseLock(pokemon, busyLock);
                return Unit.INSTANCE;
            }
            facePokemon(player, pokemon, 0.03);

            player.method_23667(class_1268.field_5808, true);
            return Unit.INSTANCE;
        });

        SchedulingFunctionsKt.afterOnServer(0.85f, () -> {
            if (!isValid(player, pokemon)) {
                if (!wasSneaking && shouldCrouch) player.method_5660(false);
                releaseLock(pokemon, busyLock);
                return Unit.INSTANCE;
            }
            facePokemon(player, pokemon, 0.21);

            player.method_23667(class_1268.field_5810, true);
            return Unit.INSTANCE;
        });

        // The last step hands off to finishPetting, which re-checks validity and restores a forced
        // crouch.
        SchedulingFunctionsKt.afterOnServer(1.15f, () -> {
            if (!isValid(player, pokemon)) {
                releaseLock(pokemon, busyLock);
                return Unit.INSTANCE;
            }
            facePokemon(player, pokemon, HEAD_LOOK_OFFSET);
            finishPetting(player, pokemon, busyLock, wasSneaking, shouldCrouch);
            return Unit.INSTANCE;
        });
    }

    /**
     * Ends a successful pet: restores a forced crouch, spawns the final hearts and adds 2
     * friendship, removing the lock last so the entity stays locked through the reward.
     */
    private static void finishPetting(
            class_3222         player,
            PokemonEntity      pokemon,
            Object             busyLock,
            boolean            wasSneaking,
            boolean            shouldCrouch) {

        if (!isValid(player, pokemon)) {
            releaseLock(pokemon, busyLock);
            return;
        }

        if (!wasSneaking && shouldCrouch) {
            player.method_5660(false);
        }

        spawnHeartParticles(player.method_51469(), pokemon, HEART_PARTICLES, 0.02);

        pokemon.getPokemon().incrementFriendship(2, true);

        releaseLock(pokemon, busyLock);
    }

    /**
     * Targets the player's position at the moment of the call, at APPROACH_SPEED, and turns the
     * Pokémon's look control toward the player.
     */
    private static void guidePokemonTowardPlayer(PokemonEntity pokemon,
                                                 class_3222 player) {
        class_243 pos = player.method_19538();

        pokemon.getNavigation().method_6337(
                pos.field_1352, pos.field_1351, pos.field_1350, APPROACH_SPEED);
        pokemon.method_5988().method_6226(player, 45f, 45f);
    }

    private static void facePokemon(class_3222 player, PokemonEntity pokemon) {
        facePokemon(player, pokemon, 0.0);
    }

    private static void facePokemon(class_3222         player,
                                    PokemonEntity      pokemon,
                                    double             yOffset) {
        class_243 eye  = getPokemonHeadPosition(pokemon);
        class_243 look = eye.method_1031(0.0, yOffset, 0.0);
        player.method_5702(class_2183.class_2184.field_9851, look);
    }

    /**
     * A run stays valid while method_5805 holds for the Pokémon and the player's world is the same
     * object as the Pokémon's.
     */
    private static boolean isValid(class_3222 player, PokemonEntity pokemon) {
        return pokemon.method_5805()
                && player.method_51469() == pokemon.method_37908();
    }

    /**
     * Builds three animation names from the species name in priority order; for species "eevee"
     * the first is "animation.eevee.happy". A null or blank name skips only the animation, and the
     * rest of the petting still runs.
     */
    private static void playPetAnimation(PokemonEntity pokemon) {
        String species = pokemon.getPokemon().getSpecies().getName();
        if (species == null || species.isBlank()) return;

        LinkedHashSet<String> animations = new LinkedHashSet<>(List.of(
                "animation."+species+".happy",
                "animation."+species+".interaction",
                "animation."+species+".ground_idle"
        ));

        // A PosableState delegate gets the animations queued directly; otherwise, in a server
        // world, a packet goes to each player whose method_5739 value to the Pokémon is below 128,
        // so 127.9 receives it and 128 does not.
        if (pokemon.getDelegate() instanceof PosableState state) {
            state.addFirstAnimation(animations);
        } else if (pokemon.method_37908() instanceof class_3218 serverWorld) {
            PlayPosableAnimationPacket pkt = new PlayPosableAnimationPacket(
                    pokemon.method_5628(),
                    animations,
                    Collections.emptyList()
            );
            for (class_3222 p : serverWorld.method_18456()) {
                if (p.method_5739(pokemon) < 128.0f) pkt.sendToPlayer(p);
            }
        }
    }

    /**
     * Spawns count hearts 0.15 above the head position with spread values 0.35, 0.25 and 0.35 and
     * the given speed.
     */
    private static void spawnHeartParticles(class_3218 world,
                                            PokemonEntity pokemon,
                                            int count,
                                            double speed) {
        class_243 pos = getPokemonHeadPosition(pokemon).method_1031(0.0, 0.15, 0.0);
        world.method_14199(class_2398.field_11201,
                pos.field_1352, pos.field_1351, pos.field_1350,
                count,
                0.35, 0.25, 0.35,
                speed);
    }

    /**
     * Removes only this run's lock object; calling it again after removal leaves other locks
     * untouched.
     */
    private static void releaseLock(PokemonEntity pokemon, Object busyLock) {
        pokemon.getBusyLocks().remove(busyLock);
    }

    /**
     * Combines method_23317, method_23320 and method_23321 into one vector, from which hearts and
     * look targets are offset vertically.
     */
    private static class_243 getPokemonHeadPosition(PokemonEntity pokemon) {
        return new class_243(pokemon.method_23317(), pokemon.method_23320(), pokemon.method_23321());
    }
}
