// Stand-in for the messaging platform's AbstractClient (part of the in-process host stand-in), written
// from this project's callers: sends requests to the engine that serves its service name in this process
// and keeps each reply under its request's id until waitForResponse collects it.
package com.neeve.client;

import com.neeve.aep.AepEngine;
import com.neeve.config.Config;
import com.neeve.sma.MessageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractClient {
    private static final AtomicLong _lastRequestId = new AtomicLong();
    private final String _serviceName;
    private final Map<Long, MessageView> _responses = new HashMap<Long, MessageView>();

    protected AbstractClient(String serviceName, String clientName, String clientInstanceId) {
        _serviceName = serviceName;
    }

    /** Queues the request and returns its id at once; async only says whether the caller waits now. */
    protected long sendRequest(MessageView request, boolean async) {
        long requestId = _lastRequestId.incrementAndGet();
        AepEngine.get(_serviceName).request(request, response -> {
            synchronized (_responses) {
                _responses.put(requestId, response);
                _responses.notifyAll();
            }
        });
        return requestId;
    }

    /** The reply to the request, or null once timeout milliseconds have passed without one. */
    public MessageView waitForResponse(long requestId, int timeout) {
        long deadline = System.currentTimeMillis() + timeout;
        synchronized (_responses) {
            try {
                for (long left = timeout; !_responses.containsKey(requestId) && left > 0; left = deadline - System.currentTimeMillis())
                    _responses.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return _responses.remove(requestId);
        }
    }

    /** In milliseconds, from nv.client.response.timeout (default 5000). */
    protected int getResponseTimeout() {
        return Config.getValue("nv.client.response.timeout", 5000);
    }
}
