// Stand-in for the messaging platform's MessageView, written from this project's callers: what the
// engine dispatches and the message sender sends (a marker here).
package com.neeve.sma;

public interface MessageView {
}
