/*
 * Ticks each entity, then the scheduler; spawned particles are only recorded as "name xcount" and
 * never sent.
 */
package net.minecraft;

import com.cobblemon.mod.common.api.scheduling.SchedulingFunctionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Stand-in for Minecraft's ServerWorld: its entities and particles; runs a server tick.
public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    public class_1297 method_14190(UUID uuid) { return entities.stream().filter(e -> e.uuid.equals(uuid)).findFirst().orElse(null); }
    public List<class_3222> method_18456() { return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList(); }

    public void method_14199(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(particle + " x" + count); }

    public void tick() {
        entities.forEach(class_1297::tick);
        SchedulingFunctionsKt.tick();
    }
}
