// Stand-in for the messaging platform's IRogStringMapElement, written from this project's callers (a marker here).
package com.neeve.rog;

public interface IRogStringMapElement {
}
