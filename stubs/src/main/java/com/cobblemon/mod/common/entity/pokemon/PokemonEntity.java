/*
 * Ticking only steps navigation. method_5988 returns a new, inert look control on each call,
 * unlike Minecraft's getLookControl, which returns the entity's own.
 */
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1333;
import net.minecraft.class_1408;
import net.minecraft.class_3218;

// Stand-in for Cobblemon's PokemonEntity: busy locks, navigation and look control; counts its cries.
public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;
    private final List<Object> busyLocks = new ArrayList<>();
    private final class_1408 navigation = new class_1408();
    public boolean battling, battleClone;
    public int cries;

    public PokemonEntity(class_3218 world, double x, double y, double z, float height, Pokemon pokemon) { super(world, x, y, z, height); this.pokemon = pokemon; }

    @Override public void tick() { navigation.tick(this); }
    public boolean isBattleClone() { return battleClone; }
    public boolean isBattling() { return battling; }
    public Pokemon getPokemon() { return pokemon; }
    public List<Object> getBusyLocks() { return busyLocks; }
    public boolean isBusy() { return !busyLocks.isEmpty(); }
    public class_1408 getNavigation() { return navigation; }
    public class_1333 method_5988() { return new class_1333(); }
    public Object getDelegate() { return this; }
    public void cry() { cries++; }
}
