// Stand-in for the messaging platform's IRogQueue, written from this project's callers: a queue node of the state graph.
package com.neeve.rog;

import com.neeve.lang.XIterator;

public interface IRogQueue<T> extends IRogNode {
    int size();
    boolean offer(T element);
    /** The queue's one reverse iterator, rewound on every call: newest element first. */
    XIterator<T> reusableReverseIterator();
}
