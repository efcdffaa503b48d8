package com.cobblemon.mod.common.api.scheduling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stand-in for Cobblemon's server scheduler: an action runs on the server tick that many seconds on, 20 ticks a second.
public final class SchedulingFunctionsKt {
    private static final Map<Long, List<Function0<Unit>>> tasks = new HashMap<>();
    private static long now;

    public static void afterOnServer(float seconds, Function0<Unit> action) { tasks.computeIfAbsent(now + Math.round(seconds * 20), tick -> new ArrayList<>()).add(action); }
    public static void tick() { tasks.getOrDefault(++now, List.of()).forEach(Function0::invoke); tasks.remove(now); }
}
