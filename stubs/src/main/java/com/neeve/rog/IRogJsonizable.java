// Stand-in for the messaging platform's IRogJsonizable, written from this project's callers (a marker here).
package com.neeve.rog;

public interface IRogJsonizable {
}
