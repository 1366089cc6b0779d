// Stand-in for the messaging platform's RogTransactionalField, written from this project's callers: the reflector of one field, which the entities report their updates with.
package com.neeve.rog.impl;

import com.neeve.rog.IRogFieldReflector;

import java.io.Serializable;

public abstract class RogTransactionalField<T, V> implements IRogFieldReflector<T, V>, Serializable {
    private static final long serialVersionUID = 1L;

    protected RogTransactionalField(long fid, String name, Class<T> ownerType, String propertyName, Class<V> valueType, Object unused) {
    }
}
