package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

// Stand-in for Cobblemon's client-side PosableState; a server never has one.
public abstract class PosableState {
    public abstract void addFirstAnimation(Set<String> animations);
}
