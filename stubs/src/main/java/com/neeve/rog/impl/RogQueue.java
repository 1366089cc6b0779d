// Stand-in for the messaging platform's RogQueue, written from this project's callers: a queue node
// that holds its elements; offer() at the tail, poll() from the head (neither disposes the element).
package com.neeve.rog.impl;

import com.eaio.uuid.UUID;
import com.neeve.lang.XIterator;
import com.neeve.rog.IRogQueue;

import java.util.ArrayDeque;
import java.util.Iterator;

public abstract class RogQueue<T> extends RogNode implements IRogQueue<T> {
    private final ArrayDeque<T> _elements = new ArrayDeque<T>();
    private final Cursor _reverseIterator = new Cursor(true);

    /** Walks the queue oldest first, or newest first; toFirst() starts it again. */
    private final class Cursor implements XIterator<T> {
        private final boolean _reverse;
        private Iterator<T> _iterator;

        Cursor(boolean reverse) {
            _reverse = reverse;
        }

        public XIterator<T> toFirst() {
            _iterator = _reverse ? _elements.descendingIterator() : _elements.iterator();
            return this;
        }

        public boolean hasNext() { return _iterator.hasNext(); }

        public T next() { return _iterator.next(); }
    }

    protected RogQueue(short ofid, short vfid, short typeId, UUID id, boolean flag) {
        super(ofid, vfid, typeId, id, flag);
    }

    public int size() { return _elements.size(); }

    public boolean offer(T element) { return _elements.offer(element); }

    public T poll() { return _elements.poll(); }

    public XIterator<T> iterator() { return new Cursor(false).toFirst(); }

    public XIterator<T> reusableReverseIterator() { return _reverseIterator.toFirst(); }

    protected int getLastFid() { return 0; }

    protected void visitFields(RogGraphVisitor visitor) {}
}
