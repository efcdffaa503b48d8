package net.minecraft;

import java.nio.ByteBuffer;
import java.util.UUID;

// Stand-in for Minecraft's RegistryByteBuf: bytes in, bytes out.
public record class_9129(ByteBuffer bytes) {
    public void method_10797(UUID uuid) { bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()); }
    public UUID method_10790() { return new UUID(bytes.getLong(), bytes.getLong()); }
}
