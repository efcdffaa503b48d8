/*
 * Friendship changes are clamped to 0–255 here, and canDecrease is unused.
 */
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

import net.minecraft.class_3222;

// Stand-in for Cobblemon's Pokemon: its species, owner, fainted and friendship.
public class Pokemon {
    private final Species species;
    private final UUID owner;
    public int friendship;
    public boolean fainted;

    public record Species(String getName) {}

    public Pokemon(String species, UUID owner, int friendship) { this.species = new Species(species); this.owner = owner; this.friendship = friendship; }
    public Species getSpecies() { return species; }
    public boolean isFainted() { return fainted; }
    public boolean belongsTo(class_3222 player) { return player.uuid.equals(owner); }
    public void incrementFriendship(int amount, boolean canDecrease) { friendship = Math.max(0, Math.min(255, friendship + amount)); }
}
