/*
 * Feeds bars to a Service and then asks for live SMA and EMA history. The replies are checked
 * entry by entry against the messages published for the same bars. Other tests cover the status
 * given for each missing request field and the difference between an unknown symbol and a known
 * one with no data. The last test has the client send requests asynchronously and collect the
 * replies by id.
 */
package com.nv.datafye.ohlc.movingaverage;

import com.nv.datafye.ohlc.movingaverage.state.HistoricalEMA;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalSMA;
import com.nv.datafye.roe.GetLiveEMAsRequestMessage;
import com.nv.datafye.roe.GetLiveEMAsResponseMessage;
import com.nv.datafye.roe.GetLiveSMAsRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.SecondEMAMessage;
import com.nv.datafye.roe.SecondOHLCMessage;
import com.nv.datafye.roe.SecondSMAMessage;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Live-history requests and their replies, through the client. */
class LiveHistoryTest {
    @Test
    void repliesWithEverySMAOfTheSymbol() throws Exception {
        // With a 3-period slow line and a 2-period fast line, four bars give four entries, in the
        // same order as the four published messages.
        Service service = new Service("second.sma.process", "true", "second.sma.slowline.periods", "3", "second.sma.fastline.periods", "2");
        service.bars(SecondOHLCMessage::create, "AAPL", 10, 9, 8, 12);

        GetLiveSMAsResponseMessage reply = service.smas(Market.US, OHLCFrequency.Second, "AAPL");
        // A successful reply carries no status field.
        assertNull(reply.getStatus());
        assertEquals("AAPL", reply.getSymbol());
        assertFalse(reply.getEmpty());
        List<HistoricalSMA> entries = Service.entries(reply);
        List<SecondSMAMessage> published = service.published(SecondSMAMessage.class);
        assertEquals(4, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            assertEquals(published.get(i).getTimestamp(), entries.get(i).getTimestamp());
            assertEquals(published.get(i).getSlowLine().getMa(), entries.get(i).getSlowLine().getMa());
            assertEquals(published.get(i).getFastLine().getCount(), entries.get(i).getFastLine().getCount());
            assertEquals(published.get(i).getCrossover(), entries.get(i).getCrossover());
        }
    }

    @Test
    void repliesWithEveryEMAOfTheSymbol() throws Exception {
        Service service = new Service("second.ema.process", "true");
        service.bars(SecondOHLCMessage::create, "AAPL", 8, 10, 14);

        GetLiveEMAsResponseMessage reply = service.emas(Market.US, OHLCFrequency.Second, "AAPL");
        assertEquals("AAPL", reply.getSymbol());
        assertFalse(reply.getEmpty());
        List<HistoricalEMA> entries = Service.entries(reply);
        List<SecondEMAMessage> published = service.published(SecondEMAMessage.class);
        assertEquals(3, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            assertEquals(published.get(i).getPrice(), entries.get(i).getPrice());
            assertEquals(published.get(i).getSignalLine().getMa(), entries.get(i).getSignalLine().getMa());
            assertEquals(published.get(i).getZeroLineCrossover(), entries.get(i).getZeroLineCrossover());
        }
        // The third EMA entry has no signal-line crossover.
        assertEquals(MACrossOver.None, entries.get(2).getSignalCrossover());
    }

    @Test
    void aReplyHoldsMoreThanTheBufferItStartsWith() throws Exception {
        Service service = new Service("second.sma.process", "true");
        // 1200 closes cycling through 100 to 106, so the reply's entries outgrow the buffer it
        // started with, and BufferedMessage has to grow it.
        double[] closes = new double[1200];
        for (int i = 0; i < closes.length; i++)
            closes[i] = 100 + i % 7;
        service.bars(SecondOHLCMessage::create, "AAPL", closes);

        List<HistoricalSMA> entries = Service.entries(service.smas(Market.US, OHLCFrequency.Second, "AAPL"));
        assertEquals(1200, entries.size());
        // The count keeps rising with every bar, one per observation.
        assertEquals(1200, entries.get(1199).getSlowLine().getCount());
        assertEquals(service.published(SecondSMAMessage.class).get(1199).getSlowLine().getMa(), entries.get(1199).getSlowLine().getMa());
    }

    @Test
    void eachMissingFieldHasItsStatus() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.ema.process", "true");
        service.bars(SecondOHLCMessage::create, "AAPL", 10);

        // Fields are checked in the order market, frequency, symbol, and the first missing one
        // sets the status: with all three null, the market is reported.
        assertEquals("market needs to be specified", service.smas(null, null, null).getStatus());
        assertEquals("market needs to be specified", service.emas(null, OHLCFrequency.Second, "AAPL").getStatus());
        assertEquals("frequency needs to be specified", service.smas(Market.US, null, "AAPL").getStatus());
        assertEquals("symbol needs to be specified", service.emas(Market.US, OHLCFrequency.Second, null).getStatus());
        // An empty symbol counts as missing, and the reply then carries neither a symbol nor
        // entries.
        GetLiveSMAsResponseMessage reply = service.smas(Market.US, OHLCFrequency.Second, "");
        assertEquals("symbol needs to be specified", reply.getStatus());
        assertNull(reply.getSymbol());
        assertTrue(reply.getSmas().isEmpty());
    }

    @Test
    void anUnknownSymbolGetsANakedReplyAndAKnownOneWithoutDataAnEmptyOne() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.ema.process", "true");
        service.bars(SecondOHLCMessage::create, "AAPL", 10);

        // An unknown symbol gets a reply with no status, no symbol and no empty flag; getEmpty is
        // null because the field is absent.
        GetLiveSMAsResponseMessage unknown = service.smas(Market.US, OHLCFrequency.Second, "MSFT");
        assertNull(unknown.getStatus());
        assertNull(unknown.getSymbol());
        assertNull(unknown.getEmpty());
        assertTrue(unknown.getSmas().isEmpty());
        // AAPL has no Minute bars, so this reply names the symbol and sets the empty flag to true.
        GetLiveEMAsResponseMessage empty = service.emas(Market.US, OHLCFrequency.Minute, "AAPL");
        assertNull(empty.getStatus());
        assertEquals("AAPL", empty.getSymbol());
        assertTrue(empty.getEmpty());
        assertTrue(empty.getEmas().isEmpty());
    }

    @Test
    void theClientWaitsForAReplyOrCollectsItLater() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.ema.process", "true");
        service.bars(SecondOHLCMessage::create, "AAPL", 10, 11);

        // Two requests are in flight at once. The second is collected first, which shows that
        // replies are matched by their id, not by the order they were sent in.
        long first = service.client.getLiveSMAsAsync(Service.request(GetLiveSMAsRequestMessage.create(), Market.US, OHLCFrequency.Second, "AAPL"));
        long second = service.client.getLiveEMAsAsync(Service.request(GetLiveEMAsRequestMessage.create(), null, null, null));
        assertEquals("market needs to be specified", ((GetLiveEMAsResponseMessage) service.client.waitForResponse(second, 5000)).getStatus());
        assertEquals(2, ((GetLiveSMAsResponseMessage) service.client.waitForResponse(first, 5000)).getSmas().size());
        // The blocking call returns the reply directly.
        assertEquals(2, service.client.getLiveEMAs(Service.request(GetLiveEMAsRequestMessage.create(), Market.US, OHLCFrequency.Second, "AAPL"), 5000).getEmas().size());
    }
}
