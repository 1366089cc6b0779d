// Stand-in for the messaging platform's MemoryStats, written from this project's callers: the entities
// report their allocations here; the stand-in keeps no statistics.
package com.neeve.memory;

public class MemoryStats {
    public enum EntityType { Entity, Collection }

    private static final MemoryStats _instance = new MemoryStats();

    public static MemoryStats getInstance() { return _instance; }

    public void onEntityAllocated(Class<?> type, EntityType entityType, boolean fromPool) {}
    public void onEntityDisposed(Class<?> type, EntityType entityType, boolean toPool) {}
    public void onEntityLeaked(Class<?> type, EntityType entityType) {}
    public void onEntityDataAllocated(Class<?> type, EntityType entityType, int bytes) {}
    public void onEntityDataDisposed(Class<?> type, EntityType entityType, int bytes, boolean flag) {}
    public void onEntityPojoAllocated(Class<?> type, EntityType entityType, boolean fromPool) {}
    public void onEntityPojoDisposed(Class<?> type, EntityType entityType, boolean toPool) {}
    public void onEntityPojoLeaked(Class<?> type, EntityType entityType) {}
    public void onEntitySerializerAllocated(Class<?> type, EntityType entityType, boolean fromPool) {}
    public void onEntitySerializerDisposed(Class<?> type, EntityType entityType, boolean toPool) {}
    public void onEntitySerializerLeaked(Class<?> type, EntityType entityType) {}
    public void onEntityDeserializerAllocated(Class<?> type, EntityType entityType, boolean fromPool) {}
    public void onEntityDeserializerDisposed(Class<?> type, EntityType entityType, boolean toPool) {}
    public void onEntityDeserializerLeaked(Class<?> type, EntityType entityType) {}
}
