// Stand-in for the messaging platform's RogContainerNode, written from this project's callers: a node
// that holds child nodes in fields of its own. The links that the platform records for its object store
// are not kept, since that store is not rebuilt.
package com.neeve.rog.impl;

import com.eaio.uuid.UUID;
import com.neeve.rog.IRogContainerNode;
import com.neeve.rog.IRogNode;

public abstract class RogContainerNode extends RogNode implements IRogContainerNode {
    protected RogContainerNode(short ofid, short vfid, short typeId, UUID id, boolean flag) {
        super(ofid, vfid, typeId, id, flag);
    }

    protected void addChild(int fid, IRogNode child) {}

    protected void removeChild(int fid, IRogNode child) {}

    protected void addNodeToStore(int fid, IRogNode child) {}

    protected void removeNodeFromStore(int fid, IRogNode child) {}
}
