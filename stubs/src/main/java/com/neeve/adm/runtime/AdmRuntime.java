// Stand-in for the messaging platform's AdmRuntime, written from this project's callers: every state
// entity keeps both its field values and their serialized form (SerializedAndPojo).
package com.neeve.adm.runtime;

import com.neeve.util.UtlPool;

public final class AdmRuntime {
    private AdmRuntime() {}

    public interface BufferSizer {
        long ensureCapacity(long addr, int capacity);
    }

    public enum DataStoragePolicy { OnlySerialized, OnlyPojo, SerializedOrPojo, SerializedAndPojo }

    public static DataStoragePolicy getDataStoragePolicyForState(Class<?> type) {
        return DataStoragePolicy.SerializedAndPojo;
    }

    public static UtlPool.Params configurePoolParams(Class<?> type, UtlPool.Params params) {
        return params;
    }
}
