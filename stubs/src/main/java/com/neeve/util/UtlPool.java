// Stand-in for the messaging platform's UtlPool, written from this project's callers: a thread-safe,
// unbounded pool. get() hands out a free item, re-initialised with init(), and only when none is free
// asks the factory for a new one, which it gives this pool with setPool(). Nothing is evicted.
package com.neeve.util;

import java.util.ArrayDeque;

public class UtlPool<T> {
    public interface Item<T> {
        T init();
        T setPool(UtlPool<T> pool);
    }

    public interface Factory<T> {
        T createItem(Object arg);
        T[] createItemArray(int length);
    }

    public interface EvictedItemReceiver<T> {
        void process(T item);
    }

    public static class Params {
        public static Params create() { return new Params(); }

        public Params setThreaded(boolean threaded) { return this; }
    }

    private final Factory<T> _factory;
    private final ArrayDeque<T> _free = new ArrayDeque<T>();

    private UtlPool(Factory<T> factory) {
        _factory = factory;
    }

    public static <T> UtlPool<T> create(String type, String name, Factory<T> factory, Params params) {
        return new UtlPool<T>(factory);
    }

    public UtlPool<T> setEvictedItemReceiver(EvictedItemReceiver<T> receiver) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public T get(Object arg) {
        T item;
        synchronized (_free) {
            item = _free.poll();
        }
        if (item == null) {
            item = _factory.createItem(arg);
            if (item instanceof Item) ((Item<T>) item).setPool(this);
        } else if (item instanceof Item) ((Item<T>) item).init();
        return item;
    }

    public void put(T item) {
        synchronized (_free) {
            _free.push(item);
        }
    }
}
