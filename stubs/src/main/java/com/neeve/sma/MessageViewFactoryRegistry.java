// Stand-in for the messaging platform's MessageViewFactoryRegistry (part of the in-process host
// stand-in), written from this project's callers: keeps one factory a vfid; registering again is harmless.
package com.neeve.sma;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageViewFactoryRegistry {
    private static final MessageViewFactoryRegistry _instance = new MessageViewFactoryRegistry();
    private final Map<Short, MessageViewFactory> _factories = new ConcurrentHashMap<Short, MessageViewFactory>();

    public static MessageViewFactoryRegistry getInstance() { return _instance; }

    public void registerMessageViewFactory(MessageViewFactory factory) {
        _factories.putIfAbsent(factory.getVfid(), factory);
    }
}
