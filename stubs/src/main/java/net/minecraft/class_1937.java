package net.minecraft;

// Stand-in for Minecraft's World.
public class class_1937 {}
