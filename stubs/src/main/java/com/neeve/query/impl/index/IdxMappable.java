// Stand-in for the messaging platform's IdxMappable, written from this project's callers (a marker here).
package com.neeve.query.impl.index;

public interface IdxMappable {
}
