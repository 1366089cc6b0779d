/*
 * Client-side request API for live simple and exponential moving averages, built on the base
 * client's sendRequest and waitForResponse. Each constructor first registers a message view
 * factory with the process-wide registry. Each query then comes in three forms: blocking with an
 * explicit timeout, blocking with the client's getResponseTimeout() default, and asynchronous,
 * which returns the long that sendRequest produces instead of waiting.
 */
package com.nv.datafye.ohlc.movingaverage;

import com.neeve.sma.MessageViewFactoryRegistry;
import com.nv.datafye.roe.GetLiveEMAsRequestMessage;
import com.nv.datafye.roe.GetLiveEMAsResponseMessage;
import com.nv.datafye.roe.GetLiveSMAsRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.MessageFactory;

public abstract class AbstractClient extends com.neeve.client.AbstractClient {

    protected AbstractClient(String serviceName, String clientName, String clientInstanceId) {
        super(serviceName, clientName, clientInstanceId);
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new MessageFactory());
    }

    protected AbstractClient(String serviceName, String clientName, int clientInstanceId) {
        // The numeric instance id is turned into its decimal text, so passing 7 reaches the base
        // constructor exactly as passing "7" would.
        super(serviceName, clientName, String.valueOf(clientInstanceId));
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new MessageFactory());
    }

    public GetLiveSMAsResponseMessage getLiveSMAs(GetLiveSMAsRequestMessage request, int timeout) {
        // The cast assumes the reply matches the request type; a reply of any other message class
        // fails with ClassCastException.
        return (GetLiveSMAsResponseMessage) waitForResponse(sendRequest(request, false), timeout);
    }

    public GetLiveSMAsResponseMessage getLiveSMAs(GetLiveSMAsRequestMessage request) {
        return getLiveSMAs(request, getResponseTimeout());
    }

    public long getLiveSMAsAsync(GetLiveSMAsRequestMessage request) {
        return sendRequest(request, true);
    }

    public GetLiveEMAsResponseMessage getLiveEMAs(GetLiveEMAsRequestMessage request, int timeout) {
        return (GetLiveEMAsResponseMessage) waitForResponse(sendRequest(request, false), timeout);
    }

    public GetLiveEMAsResponseMessage getLiveEMAs(GetLiveEMAsRequestMessage request) {
        return getLiveEMAs(request, getResponseTimeout());
    }

    public long getLiveEMAsAsync(GetLiveEMAsRequestMessage request) {
        return sendRequest(request, true);
    }
}
