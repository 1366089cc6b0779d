/*
 * The request for a symbol's live EMAs; all its fields are in the base class.
 */
package com.nv.datafye.roe;

public final class GetLiveEMAsRequestMessage extends GetLiveRequestMessage {
    public static GetLiveEMAsRequestMessage create() {
        return new GetLiveEMAsRequestMessage();
    }
}
