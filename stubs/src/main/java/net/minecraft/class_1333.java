package net.minecraft;

// Stand-in for Minecraft's LookControl: entities here have no head rotation.
public class class_1333 {
    /**
     * Does nothing; Minecraft turns the head toward the entity.
     */
    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) {}
}
