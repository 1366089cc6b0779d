// Stand-in for the messaging platform's RogXStringMap, written from this project's callers: a map node
// keyed by the content of an XString; put() names the element with its key.
package com.neeve.rog.impl;

import com.eaio.uuid.UUID;
import com.neeve.lang.XString;
import com.neeve.rog.IRogNode;
import com.neeve.rog.IRogStringMap;
import com.neeve.rog.IRogXStringMapElement;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RogXStringMap<V extends IRogXStringMapElement> extends RogNode implements IRogStringMap<V> {
    private final Map<String, V> _elements = new LinkedHashMap<String, V>();

    protected RogXStringMap(short ofid, short vfid, short typeId, UUID id, boolean flag) {
        super(ofid, vfid, typeId, id, flag);
    }

    private static String key(XString key) {
        return key == null ? null : key.getValue();
    }

    public V get(XString key) { return _elements.get(key(key)); }

    public V put(XString key, V value) {
        value.setXStringMapKey(key);
        return _elements.put(key(key), value);
    }

    public V remove(XString key) { return _elements.remove(key(key)); }

    public int size() { return _elements.size(); }

    /** A live view: it sees later puts and removals. */
    public Collection<V> values() { return _elements.values(); }

    /** Adds an element under the key that it already holds. */
    @SuppressWarnings("unchecked")
    public void addChild(IRogNode child) {
        V value = (V) child;
        _elements.put(key(value.getXStringMapKey()), value);
    }

    protected int getLastFid() { return 0; }

    protected void visitFields(RogGraphVisitor visitor) {}
}
