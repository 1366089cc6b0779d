// Stand-in for the messaging platform's MessageReflector, written from this project's callers (a marker here).
package com.neeve.sma;

public interface MessageReflector {
}
