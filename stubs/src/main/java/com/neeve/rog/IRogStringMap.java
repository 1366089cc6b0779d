// Stand-in for the messaging platform's IRogStringMap, written from this project's callers: a map node of the state graph, keyed by string.
package com.neeve.rog;

public interface IRogStringMap<V> extends IRogNode {
}
