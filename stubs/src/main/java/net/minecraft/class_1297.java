/*
 * Constructing an entity here also adds it to its world, which Minecraft's Entity constructor does
 * not do.
 */
package net.minecraft;

import java.util.UUID;

// Stand-in for Minecraft's Entity: a position, a height and a world.
public class class_1297 {
    private static int nextId;
    public final UUID uuid = UUID.randomUUID();
    public final int id = ++nextId;
    public final float height;
    public class_1937 world;
    public double x, y, z;
    public boolean alive = true, sneaking;

    public class_1297(class_3218 world, double x, double y, double z, float height) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.height = height;
        world.entities.add(this);
    }

    public void tick() {}
    public boolean method_5805() { return alive; }
    public double method_5858(class_1297 other) { double dx = x - other.x, dy = y - other.y, dz = z - other.z; return dx * dx + dy * dy + dz * dz; }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public float method_17682() { return height; }
    public class_1937 method_37908() { return world; }
    public int method_5628() { return id; }
    public double method_23317() { return x; }
    public double method_23320() { return y + height * 0.85; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * Does nothing, unlike Minecraft's lookAt, which turns the entity toward the target.
     */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {}
}
