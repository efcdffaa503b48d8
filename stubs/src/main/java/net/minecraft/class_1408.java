package net.minecraft;

// Stand-in for Minecraft's EntityNavigation: no pathfinding; each tick its entity steps straight toward the target.
public class class_1408 {
    private class_243 target;
    private double speed;

    public void method_6337(double x, double y, double z, double speed) { target = new class_243(x, y, z); this.speed = speed; }
    public void method_6340() { target = null; }

    public void tick(class_1297 entity) {
        if (target == null) return;
        double dx = target.field_1352 - entity.x, dy = target.field_1351 - entity.y, dz = target.field_1350 - entity.z;
        double step = Math.min(1, 0.25 * speed / Math.sqrt(dx * dx + dy * dy + dz * dz));
        entity.x += dx * step; entity.y += dy * step; entity.z += dz * step;
    }
}
