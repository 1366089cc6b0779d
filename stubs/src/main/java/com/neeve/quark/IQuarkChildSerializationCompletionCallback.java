// Stand-in for the messaging platform's IQuarkChildSerializationCompletionCallback, written from this
// project's callers: a child entity's serializer tells its parent where the child's bytes end.
package com.neeve.quark;

public interface IQuarkChildSerializationCompletionCallback {
    void childSerializeComplete(int end);
}
