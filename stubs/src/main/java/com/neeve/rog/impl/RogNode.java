// Stand-in for the messaging platform's RogNode, written from this project's callers: base of the state
// graph's nodes, with an object id and a reference count. The replication of field updates and the
// object store are not rebuilt: the hooks for them do nothing, and store commits are refused.
package com.neeve.rog.impl;

import com.eaio.uuid.UUID;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.IRogNode;

public abstract class RogNode implements IRogNode {
    protected boolean readOnly;
    private final short _typeId;
    private UUID _id;
    private int _refCount = 1;

    protected RogNode(short ofid, short vfid, short typeId, UUID id, boolean flag) {
        _typeId = typeId;
        _id = id;
    }

    /** Drops one reference and returns how many are left. */
    public int dispose() { return --_refCount; }

    public void undispose(UUID id) {
        _refCount = 1;
        _id = id;
    }

    public void ensureOId() {
        if (_id == null) _id = new UUID();
    }

    public void setAsReadOnly() { readOnly = true; }

    public IStoreObject setFieldValue(int fid, Object value) {
        throw new IllegalArgumentException("unknown field id " + fid);
    }

    public String metadataToJsonString() {
        return "{\"type\": " + _typeId + ", \"id\": \"" + _id + "\"}";
    }

    protected void recordAsDirty() {}

    protected void recordFieldUpdate(RogTransactionalField<?, ?> field, Object oldValue, Object newValue) {}

    protected void visitField(RogGraphVisitor visitor, String name, Object value) {}

    protected abstract int getLastFid();

    protected abstract void visitFields(RogGraphVisitor visitor);

    protected PktPacket serializeForStoreCommit() {
        throw new UnsupportedOperationException("the object store is not part of the stand-in");
    }

    protected void deserializeFromStoreReplicationOrInit(PktPacket packet) {
        throw new UnsupportedOperationException("the object store is not part of the stand-in");
    }
}
