/*
 * Holds the three optional filters of a live-history request, namely market, frequency and symbol,
 * for both SMA and EMA requests. It writes them as JSON, where Json.write leaves out any filter
 * never set.
 */
package com.nv.datafye.roe;

import com.neeve.lang.XString;
import com.neeve.sma.MessageView;

import java.util.LinkedHashMap;
import java.util.Map;

/** Asks for the live history of one symbol at one frequency; a field that was not set reads as null. */
public abstract class GetLiveRequestMessage implements MessageView {
    private Market _market;
    private OHLCFrequency _frequency;
    private XString _symbol;

    public final Market getMarket() { return _market; }

    public final void setMarket(Market val) { _market = val; }

    public final OHLCFrequency getFrequency() { return _frequency; }

    public final void setFrequency(OHLCFrequency val) { _frequency = val; }

    public final XString getSymbolUnsafe() { return _symbol; }

    /**
     * A null symbol clears the field; any other value is wrapped in a new XString.
     */
    public final void setSymbol(String val) { _symbol = val == null ? null : XString.create(val); }

    public final String toJsonString() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("market", _market);
        fields.put("frequency", _frequency);
        // The JSON gets the symbol's string value, not the XString object.
        fields.put("symbol", _symbol == null ? null : _symbol.getValue());
        return Json.write(fields);
    }
}
