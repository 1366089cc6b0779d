package com.nv.datafye.roe;

import com.neeve.sma.MessageView;

/** Asks the service to run its end-of-day processing; it has no fields. */
public final class EODMessage implements MessageView {
    public static EODMessage create() {
        return new EODMessage();
    }

    public String toJsonString() {
        return "{}";
    }
}
