// Stand-in for the messaging platform's IRogNode, written from this project's callers: a node of the application's state graph.
package com.neeve.rog;

import com.neeve.ods.IStoreObject;

public interface IRogNode extends IStoreObject {
}
