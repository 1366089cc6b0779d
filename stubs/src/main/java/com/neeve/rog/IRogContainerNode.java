// Stand-in for the messaging platform's IRogContainerNode, written from this project's callers: a node with child nodes.
package com.neeve.rog;

public interface IRogContainerNode extends IRogNode {
}
