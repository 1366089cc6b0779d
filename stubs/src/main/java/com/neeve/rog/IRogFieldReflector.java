// Stand-in for the messaging platform's IRogFieldReflector, written from this project's callers: reads and writes one field of a node.
package com.neeve.rog;

import com.neeve.lang.XString;

public interface IRogFieldReflector<T, V> {
    void setValue(T node, V value);
    boolean hasValue(T node);
    V getValue(T node);
    boolean appendValueTo(T node, XString target);
}
