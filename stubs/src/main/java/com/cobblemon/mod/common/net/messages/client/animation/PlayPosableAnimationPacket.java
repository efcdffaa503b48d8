package com.cobblemon.mod.common.net.messages.client.animation;

import java.util.List;
import java.util.Set;

import net.minecraft.class_3222;

// Stand-in for Cobblemon's PlayPosableAnimationPacket: sending it hands it to the player.
public record PlayPosableAnimationPacket(int entityId, Set<String> animations, List<String> expressions) {
    public void sendToPlayer(class_3222 player) { player.packets.add(this); }
}
