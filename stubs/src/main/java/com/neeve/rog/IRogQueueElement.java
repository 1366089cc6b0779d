// Stand-in for the messaging platform's IRogQueueElement, written from this project's callers (a marker here).
package com.neeve.rog;

public interface IRogQueueElement {
}
