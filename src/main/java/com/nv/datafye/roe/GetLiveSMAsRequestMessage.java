/*
 * The request for a symbol's live SMAs; all its fields are in the base class.
 */
package com.nv.datafye.roe;

public final class GetLiveSMAsRequestMessage extends GetLiveRequestMessage {
    public static GetLiveSMAsRequestMessage create() {
        return new GetLiveSMAsRequestMessage();
    }
}
