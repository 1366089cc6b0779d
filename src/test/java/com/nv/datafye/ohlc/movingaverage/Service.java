package com.nv.datafye.ohlc.movingaverage;

import com.neeve.aep.AepEngine;
import com.neeve.sma.MessageView;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalEMA;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalSMA;
import com.nv.datafye.roe.GetLiveEMAsRequestMessage;
import com.nv.datafye.roe.GetLiveEMAsResponseMessage;
import com.nv.datafye.roe.GetLiveRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.OHLCMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/** Main as the engine stand-in hosts it: bars in, published messages and replies out. */
final class Service {
    private static final AtomicInteger _services = new AtomicInteger();

    final String name = "movingaverage-" + _services.incrementAndGet();
    final AepEngine engine;
    final Client client = new Client(name);
    /**
     * Filled on the engine thread and read on the test thread, hence the copy-on-write list.
     */
    final List<MessageView> published = new CopyOnWriteArrayList<MessageView>();
    /**
     * Shared by all bars of this service, whatever their symbol or type: the first bar gets 1000
     * and each later one 1000 more.
     */
    private long _time;

    static final class Client extends AbstractClient {
        Client(String service) {
            super(service, "test", 1);
        }
    }

    /** Main configured with "second.sma.process", "true", ... (keys without "datafye.ohlc.movingaverage."). */
    static Main main(String... config) {
        // Settings come in key, value pairs, and each key gets the prefix before it is set.
        for (int i = 0; i < config.length; i += 2)
            System.setProperty("datafye.ohlc.movingaverage." + config[i], config[i + 1]);
        try {
            return new Main();
        } finally {
            // Cleared in finally, even if Main's constructor throws, so Mains built later in the
            // same JVM do not see these settings; they are visible only while the constructor
            // runs.
            for (int i = 0; i < config.length; i += 2)
                System.clearProperty("datafye.ohlc.movingaverage." + config[i]);
        }
    }

    Service(String... config) throws Exception {
        engine = AepEngine.create(name, main(config));
        // From here on, every message Main sends through this sender is recorded.
        engine.getMessageSender().addListener(published::add);
    }

    /** Injects one bar a second of the symbol at each close, and waits until they are handled. */
    void bars(Supplier<? extends OHLCMessage> kind, String symbol, double... closes) throws Exception {
        for (double close : closes) {
            OHLCMessage bar = kind.get();
            bar.setSymbol(symbol);
            bar.setTimestamp(_time += 1000);
            bar.setClose(close);
            engine.injectMessage(bar);
        }
        // Waits until the engine thread has handled every injected bar, so the checks that follow
        // see all published messages.
        engine.drain();
    }

    @SuppressWarnings("unchecked")
    <T extends MessageView> List<T> published(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (MessageView message : published)
            if (type.isInstance(message)) found.add((T) message);
        return found;
    }

    /**
     * Fills the fields common to both live requests and hands back the same request object.
     */
    static <T extends GetLiveRequestMessage> T request(T request, Market market, OHLCFrequency frequency, String symbol) {
        request.setMarket(market);
        request.setFrequency(frequency);
        request.setSymbol(symbol);
        return request;
    }

    GetLiveSMAsResponseMessage smas(Market market, OHLCFrequency frequency, String symbol) {
        return client.getLiveSMAs(request(GetLiveSMAsRequestMessage.create(), market, frequency, symbol));
    }

    GetLiveEMAsResponseMessage emas(Market market, OHLCFrequency frequency, String symbol) {
        return client.getLiveEMAs(request(GetLiveEMAsRequestMessage.create(), market, frequency, symbol));
    }

    static List<HistoricalSMA> entries(GetLiveSMAsResponseMessage reply) {
        List<HistoricalSMA> entries = new ArrayList<HistoricalSMA>();
        // Each entry of the reply is a serialized history record; it is read back whole, from
        // offset 0 over its full length, into a new object.
        for (byte[] entry : reply.getSmas())
            entries.add(HistoricalSMA.create().deserializeFrom(entry, 0, entry.length));
        return entries;
    }

    static List<HistoricalEMA> entries(GetLiveEMAsResponseMessage reply) {
        List<HistoricalEMA> entries = new ArrayList<HistoricalEMA>();
        for (byte[] entry : reply.getEmas())
            entries.add(HistoricalEMA.create().deserializeFrom(entry, 0, entry.length));
        return entries;
    }
}
