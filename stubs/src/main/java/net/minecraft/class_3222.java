/*
 * Messages, swings and packets are kept in lists here rather than sent to a client.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's ServerPlayerEntity: records its messages, swings and packets.
public class class_3222 extends class_1297 {
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_1268> swings = new ArrayList<>();
    public final List<Object> packets = new ArrayList<>();

    public class_3222(class_3218 world, double x, double y, double z) { super(world, x, y, z, 1.8f); }
    public class_3218 method_51469() { return (class_3218) world; }
    public void method_7353(class_2561 text, boolean overlay) { messages.add(text); }
    public void method_23667(class_1268 hand, boolean updateSelf) { swings.add(hand); }
}
