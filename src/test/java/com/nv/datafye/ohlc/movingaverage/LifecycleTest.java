/*
 * Drives a Service that is configured by key/value pairs. The tests cover three things: the
 * startup check on line lengths, the end-of-day reset, and state entities rebuilt from packets,
 * from raw bytes and from JSON. Bars go in through service.bars, published messages are collected
 * in order through service.published, and live history is read through service.smas together with
 * Service.entries.
 */
package com.nv.datafye.ohlc.movingaverage;

import com.eaio.uuid.UUID;
import com.neeve.ods.IStoreObject;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalEMA;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalSMA;
import com.nv.datafye.ohlc.movingaverage.state.StateFactory;
import com.nv.datafye.ohlc.movingaverage.state.Symbol;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.MALine;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.SecondEMAMessage;
import com.nv.datafye.roe.SecondOHLCMessage;
import com.nv.datafye.roe.SecondSMAMessage;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Startup, end-of-day, and the state entities' packets. */
class LifecycleTest {
    /**
     * Each call takes a fresh pooled line with all three fields set, so all of them are
     * serialized.
     */
    private static MALine line(int periods, int count, double ma) {
        MALine line = MALine.create();
        line.setPeriods(periods);
        line.setCount(count);
        line.setMa(ma);
        return line;
    }

    @Test
    void aSlowLineShorterThanItsFastLineIsRefusedAtStartup() {
        // Each case changes one line and leaves the other at its configured default: a slow line
        // of 9 is shorter than the Second SMA fast line, and a fast line of 27 is longer than the
        // hour EMA slow line.
        assertEquals("second slow line periods must be >= fast line periods", assertThrows(RuntimeException.class,
                () -> Service.main("second.sma.slowline.periods", "9")).getMessage());
        assertEquals("hour slow line periods must be >= fast line periods", assertThrows(RuntimeException.class,
                () -> Service.main("hour.ema.fastline.periods", "27")).getMessage());
        // A valid slow line together with a 40-period signal line starts without throwing.
        Service.main("minute.sma.slowline.periods", "10", "minute.ema.sigline.periods", "40");
    }

    @Test
    void endOfDayEmptiesTheStateAndTheNextDayStartsAfresh() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.ema.process", "true");
        service.bars(SecondOHLCMessage::create, "AAPL", 10, 12);
        service.bars(SecondOHLCMessage::create, "MSFT", 50);

        // drain lets the end-of-day work finish, so that is_eod_running reports false afterwards.
        service.engine.invokeCommand("perform_eod");
        service.engine.drain();
        assertEquals(false, service.engine.invokeCommand("is_eod_running"));
        // After end of day AAPL is unknown again: the reply has no symbol and no entries.
        GetLiveSMAsResponseMessage reply = service.smas(Market.US, OHLCFrequency.Second, "AAPL");
        assertNull(reply.getSymbol());
        assertEquals(0, reply.getSmas().size());

        // Published messages 0 to 2 are the bars from before end of day (AAPL 10 and 12, MSFT 50),
        // so message 3 is the first new bar and starts at count 1. At message 4 the fast line is
        // (20 + 30) / 2 = 25 with count 2, and the live history holds only the two new bars.
        service.bars(SecondOHLCMessage::create, "AAPL", 20, 30);
        List<SecondSMAMessage> smas = service.published(SecondSMAMessage.class);
        assertEquals(1, smas.get(3).getSlowLine().getCount());
        assertEquals(25, smas.get(4).getFastLine().getMa());
        assertEquals(2, smas.get(4).getFastLine().getCount());
        List<SecondEMAMessage> emas = service.published(SecondEMAMessage.class);
        assertEquals(25, emas.get(4).getSlowLine().getMa());
        assertEquals(2, Service.entries(service.smas(Market.US, OHLCFrequency.Second, "AAPL")).size());
    }

    @Test
    void theStateFactoryRebuildsEntitiesFromTheirPackets() {
        // Rebuilds each entity from its type id and the packet that serialize produced.
        StateFactory factory = StateFactory.create(null);
        HistoricalSMA sma = HistoricalSMA.create();
        sma.setTimestamp(5000);
        sma.setPrice(10.5);
        sma.setSlowLine(line(3, 2, 9.75));
        sma.setFastLine(line(2, 2, 10.25));
        sma.setMacd(0.5);
        sma.setCrossover(MACrossOver.Up);
        HistoricalSMA smaCopy = (HistoricalSMA) factory.create(StateFactory.ID_HistoricalSMA, new UUID(), IStoreObject.EncodingType.Quark, sma.serialize());
        assertEquals(5000, smaCopy.getTimestamp());
        assertEquals(10.5, smaCopy.getPrice());
        assertEquals(9.75, smaCopy.getSlowLine().getMa());
        assertEquals(2, smaCopy.getFastLine().getPeriods());
        assertEquals(0.5, smaCopy.getMacd());
        assertEquals(MACrossOver.Up, smaCopy.getCrossover());

        HistoricalEMA ema = HistoricalEMA.create();
        ema.setPrice(7);
        ema.setSignalLine(line(12, 4, -0.25));
        ema.setZeroLineCrossover(MACrossOver.Down);
        // The slow line was never set, so the rebuilt entity has no slow line at all rather than
        // an empty one.
        HistoricalEMA emaCopy = (HistoricalEMA) factory.create(StateFactory.ID_HistoricalEMA, new UUID(), IStoreObject.EncodingType.Quark, ema.serialize());
        assertEquals(7, emaCopy.getPrice());
        assertEquals(-0.25, emaCopy.getSignalLine().getMa());
        assertEquals(4, emaCopy.getSignalLine().getCount());
        assertEquals(MACrossOver.Down, emaCopy.getZeroLineCrossover());
        assertNull(emaCopy.getSlowLine());

        Symbol symbol = Symbol.create();
        symbol.setName("AAPL");
        assertEquals("AAPL", ((Symbol) factory.create(StateFactory.ID_Symbol, new UUID(), IStoreObject.EncodingType.Quark, symbol.serialize())).getName());
    }

    /** The entity's bytes behind a field of a later version: id 7, an eight-byte value (wire type 4). */
    private static byte[] afterAnUnknownEightByteField(byte[] entity) {
        // 10 bytes in front: a 2-byte tag, 7 << 3 | 4 = 60, followed by the 8-byte value 1.
        return ByteBuffer.allocate(10 + entity.length).putShort((short) (7 << 3 | 4)).putLong(1).put(entity).array();
    }

    @Test
    void anEntitySkipsAnEightByteFieldItDoesNotKnow() {
        HistoricalSMA sma = HistoricalSMA.create();
        sma.setTimestamp(5000);
        sma.setFastLine(line(2, 1, 3));
        // The entity can only skip the unknown field because its wire type tells how long it is.
        HistoricalSMA smaCopy = HistoricalSMA.create().deserializeFromByteArray(afterAnUnknownEightByteField(sma.serializeToByteArray()));
        assertEquals(5000, smaCopy.getTimestamp());
        assertEquals(3, smaCopy.getFastLine().getMa());

        Symbol symbol = Symbol.create();
        symbol.setName("AAPL");
        assertEquals("AAPL", Symbol.create().deserializeFromByteArray(afterAnUnknownEightByteField(symbol.serializeToByteArray())).getName());
    }

    @Test
    void anEntityReadsBackItsJson() {
        HistoricalSMA sma = HistoricalSMA.create();
        sma.setPrice(3);
        sma.setFastLine(line(2, 1, 3));
        // Round trip through the entity's JSON and the factory's JSON reader.
        HistoricalSMA copy = StateFactory.createHistoricalSMAFromJson(sma.toJsonString());
        assertEquals(3, copy.getPrice());
        assertEquals(2, copy.getFastLine().getPeriods());
        assertEquals(3, copy.getFastLine().getMa());
    }
}
