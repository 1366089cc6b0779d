// Stand-in for the messaging platform's AepMessageSender (part of the in-process host stand-in), written
// from this project's callers: sendMessage hands a message to the listeners that the host registers;
// sendReply hands a response to whoever sent the request.
package com.neeve.aep;

import com.neeve.sma.MessageView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class AepMessageSender {
    private final List<Consumer<MessageView>> _listeners = new CopyOnWriteArrayList<Consumer<MessageView>>();
    private final Map<MessageView, Consumer<MessageView>> _requesters = Collections.synchronizedMap(new IdentityHashMap<MessageView, Consumer<MessageView>>());

    AepMessageSender() {}

    public void addListener(Consumer<MessageView> listener) {
        _listeners.add(listener);
    }

    void expectReply(MessageView request, Consumer<MessageView> replyTo) {
        _requesters.put(request, replyTo);
    }

    public void sendMessage(MessageView message) {
        for (Consumer<MessageView> listener : _listeners)
            listener.accept(message);
    }

    public void sendReply(MessageView request, MessageView response) {
        Consumer<MessageView> requester = _requesters.remove(request);
        if (requester != null) requester.accept(response);
    }
}
