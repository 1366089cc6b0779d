// Stand-in for the messaging platform's MessageViewFactory, written from this project's callers.
package com.neeve.sma;

public interface MessageViewFactory {
    short getVfid();
    MessageView create(short type);
    MessageView wrap(short type, int encodingType, Object serializedForm);
}
