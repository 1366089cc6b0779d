// Stand-in for the messaging platform's XIterator, written from this project's callers: an iterator that
// toFirst() rewinds to its first element in its own order (the newest one, for a reverse iterator).
package com.neeve.lang;

import java.util.Iterator;

public interface XIterator<T> extends Iterator<T> {
    XIterator<T> toFirst();
}
