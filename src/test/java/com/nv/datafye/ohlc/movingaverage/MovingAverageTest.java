package com.nv.datafye.ohlc.movingaverage;

import com.nv.datafye.ohlc.movingaverage.state.Repository;
import com.nv.datafye.roe.DayOHLCMessage;
import com.nv.datafye.roe.EMAMessage;
import com.nv.datafye.roe.HourEMAMessage;
import com.nv.datafye.roe.HourOHLCMessage;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.MALine;
import com.nv.datafye.roe.MinuteOHLCMessage;
import com.nv.datafye.roe.MinuteSMAMessage;
import com.nv.datafye.roe.SMAMessage;
import com.nv.datafye.roe.SecondEMAMessage;
import com.nv.datafye.roe.SecondOHLCMessage;
import com.nv.datafye.roe.SecondSMAMessage;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.nv.datafye.roe.MACrossOver.Down;
import static com.nv.datafye.roe.MACrossOver.None;
import static com.nv.datafye.roe.MACrossOver.Up;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The SMA and EMA published per bar, against numbers worked by hand. */
class MovingAverageTest {
    /**
     * Absolute tolerance for the averages, because values such as 29 / 3.0 are not exact in binary
     * floating point.
     */
    private static final double EPSILON = 1e-9;

    /**
     * Checks one line of a message: its configured periods, how many bars it has seen, and its
     * average.
     */
    private static void assertLine(int periods, int count, double ma, MALine line) {
        assertEquals(periods, line.getPeriods());
        assertEquals(count, line.getCount());
        assertEquals(ma, line.getMa(), EPSILON);
    }

    @Test
    void publishesOneSMAMessagePerSecondBar() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.sma.slowline.periods", "3", "second.sma.fastline.periods", "2");
        service.bars(SecondOHLCMessage::create, "AAPL", 10, 9);

        List<SecondSMAMessage> smas = service.published(SecondSMAMessage.class);
        // published holds every message the engine sent, of any type, so a size of two means one
        // SMA message per bar and nothing else.
        assertEquals(2, service.published.size());
        // The first bar has timestamp 1000 because the harness clock starts at 0 and steps 1000
        // per bar. With one bar seen, both lines equal its close and macd is 0.
        assertEquals("{\"symbol\":\"AAPL\",\"timestamp\":1000,\"price\":10.0,"
                + "\"slowLine\":{\"periods\":3,\"count\":1,\"ma\":10.0},\"fastLine\":{\"periods\":2,\"count\":1,\"ma\":10.0},"
                + "\"macd\":0.0,\"crossover\":\"None\"}", smas.get(0).toJsonString());
        assertEquals(2000L, smas.get(1).getTimestamp());
        // Two bars are fewer than the slow line's 3 periods, so it averages what it has: (10 + 9)
        // / 2 = 9.5.
        assertLine(3, 2, 9.5, smas.get(1).getSlowLine());
        assertLine(2, 2, 9.5, smas.get(1).getFastLine());
    }

    @Test
    void publishesOneEMAMessagePerSecondBar() throws Exception {
        Service service = new Service("second.ema.process", "true", "second.ema.slowline.periods", "3",
                "second.ema.fastline.periods", "2", "second.ema.sigline.periods", "2");
        service.bars(SecondOHLCMessage::create, "AAPL", 8, 10);

        List<SecondEMAMessage> emas = service.published(SecondEMAMessage.class);
        assertEquals(2, service.published.size());
        EMAMessage second = emas.get(1);
        assertEquals("AAPL", second.getSymbol());
        assertEquals(10.0, second.getPrice(), EPSILON);
        // Closes 8 and 10: neither line has yet gone past its periods, so both are the plain mean
        // 9 and macd is 0.
        assertLine(3, 2, 9, second.getSlowLine());
        assertLine(2, 2, 9, second.getFastLine());
        // The signal line averages the macd values, which are both 0 so far.
        assertLine(2, 2, 0, second.getSignalLine());
        assertEquals(0.0, second.getMacd(), EPSILON);
        assertEquals(None, second.getZeroCrossover());
        assertTrue(second.toJsonString().contains("\"signalLine\":{\"periods\":2,\"count\":2,\"ma\":0.0},"
                + "\"zeroCrossover\":\"None\",\"signalCrossover\":\"None\",\"zeroLineCrossover\":\"None\"}"));
    }

    @Test
    void aMessageWrittenWithoutAnInitialBufferKeepsItsValues() {
        SecondSMAMessage sma = SecondSMAMessage.create();
        // Sets fields through the chained serializer and reads them back through the getters.
        sma.serializer(0).timestamp(1000).price(10).macd(0.5).crossover(Up).done();
        assertEquals(1000L, sma.getTimestamp());
        assertEquals(10, sma.getPrice());
        assertEquals(0.5, sma.getMacd());
        assertEquals(Up, sma.getCrossover());
    }

    @Test
    void eachFrequencyKeepsItsOwnHistoryAndDayBarsPublishNothing() throws Exception {
        Service service = new Service("minute.sma.process", "true", "hour.ema.process", "true",
                "second.sma.process", "true", "second.ema.process", "true");
        service.bars(MinuteOHLCMessage::create, "AAPL", 1, 2);
        service.bars(HourOHLCMessage::create, "AAPL", 3);
        service.bars(DayOHLCMessage::create, "AAPL", 4);

        // Two minute SMA messages plus one hour EMA message: second processing is on but gets no
        // second bars, and the day bar yields no message.
        assertEquals(3, service.published.size());
        // No periods are set, so the minute SMA fast line uses 10 periods; its two bars average (1
        // + 2) / 2 = 1.5.
        assertLine(10, 2, 1.5, service.published(MinuteSMAMessage.class).get(1).getFastLine());
        // The hour EMA starts its own count at 1 on close 3, untouched by the minute bars.
        assertLine(12, 1, 3, service.published(HourEMAMessage.class).get(0).getFastLine());
    }

    @Test
    void smaWarmsUpThenAveragesAFullWindow() throws Exception {
        Service service = new Service("second.sma.process", "true", "second.sma.slowline.periods", "3", "second.sma.fastline.periods", "2");
        service.bars(SecondOHLCMessage::create, "AAPL", 10, 9, 8, 12, 6, 4);
        // A second symbol gets its own history: the MSFT message's slow line starts at count 1 on
        // 50.
        service.bars(SecondOHLCMessage::create, "MSFT", 50);

        // Fast window of 2: bar 3 is (9 + 8) / 2 = 8.5 and bar 6 is (6 + 4) / 2 = 5.
        double[] fast = {10, 9.5, 8.5, 10, 9, 5};
        // Slow window of 3 once full: bar 4 is (9 + 8 + 12) / 3 = 29 / 3.
        double[] slow = {10, 9.5, 9, 29 / 3.0, 26 / 3.0, 22 / 3.0};
        // Crossover flags a sign change of macd = fast - slow. Bar 3 is -0.5; bar 4 is 10 - 29/3,
        // about +0.33, so Up; bar 6 is 5 - 22/3 < 0 after a positive bar 5, so Down. Bar 3,
        // leaving 0 for a negative macd, is None.
        MACrossOver[] crossovers = {None, None, None, Up, None, Down};
        List<SecondSMAMessage> smas = service.published(SecondSMAMessage.class);
        for (int i = 0; i < fast.length; i++) {
            SMAMessage sma = smas.get(i);
            assertLine(2, i + 1, fast[i], sma.getFastLine());
            assertLine(3, i + 1, slow[i], sma.getSlowLine());
            assertEquals(fast[i] - slow[i], sma.getMacd(), EPSILON);
            assertEquals(crossovers[i], sma.getCrossover(), "bar " + (i + 1));
        }
        assertLine(3, 1, 50, smas.get(6).getSlowLine());
    }

    @Test
    void emaTurnsWeightedOnceALineHasSeenItsPeriodsAndCrosses() throws Exception {
        Service service = new Service("second.ema.process", "true", "second.ema.slowline.periods", "3",
                "second.ema.fastline.periods", "2", "second.ema.sigline.periods", "2");
        service.bars(SecondOHLCMessage::create, "AAPL", 8, 8, 14, 10, 8, 10, 12);

        // fast: (8+8)/2 by SMA, then 14*2/3 + 8/3 once it has seen 2; slow: SMA over 3, then weighted by 1/2
        double[] fast = {8, 8, 12, 32 / 3.0, 80 / 9.0, 260 / 27.0, 908 / 81.0};
        // The slow line carries weight 1/2 from bar 4 on: bar 4 is 10/2 + 10/2 = 10 and bar 5 is
        // 8/2 + 10/2 = 9.
        double[] slow = {8, 8, 10, 10, 9, 9.5, 10.75};
        // The signal line runs the same 2-period EMA over macd (0, 0, 2, 2/3, ...): bar 3 is 2 *
        // 2/3 + 0 * 1/3 = 4/3 and bar 4 is 2/3 * 2/3 + 4/3 * 1/3 = 8/9.
        double[] signal = {0, 0, 4 / 3.0, 8 / 9.0, 2 / 9.0, 13 / 81.0, 175 / 486.0};
        // Columns are the zero, signal and zero line crossovers. Bar 4: macd 2/3 drops below
        // signal 8/9 after being 2 over 4/3, so signal Down. Bar 5: macd 80/9 - 9 = -1/9 turns
        // negative, so zero Down. Bar 6: macd 7/54 is positive again, so zero Up.
        MACrossOver[][] crossovers = {{None, None, None}, {None, None, None}, {None, None, None},
                {None, Down, None}, {Down, None, Down}, {Up, None, None}, {None, Up, Up}};
        List<SecondEMAMessage> emas = service.published(SecondEMAMessage.class);
        for (int i = 0; i < fast.length; i++) {
            EMAMessage ema = emas.get(i);
            assertLine(2, i + 1, fast[i], ema.getFastLine());
            assertLine(3, i + 1, slow[i], ema.getSlowLine());
            assertLine(2, i + 1, signal[i], ema.getSignalLine());
            assertEquals(fast[i] - slow[i], ema.getMacd(), EPSILON);
            assertEquals(crossovers[i][0], ema.getZeroCrossover(), "zero, bar " + (i + 1));
            assertEquals(crossovers[i][1], ema.getSignalCrossover(), "signal, bar " + (i + 1));
            assertEquals(crossovers[i][2], ema.getZeroLineCrossover(), "zero line, bar " + (i + 1));
        }
    }

    @Test
    void aChangeOfPeriodsRestartsTheHistory() throws Exception {
        // This Service only collects what is sent; its own Main sees none of these bars.
        Service service = new Service();
        // All three Mains share one repository, so the history the first two store is what the
        // third finds.
        Repository repository = Repository.create();
        Main before = Service.main("second.sma.process", "true", "second.ema.process", "true",
                "second.sma.slowline.periods", "3", "second.sma.fastline.periods", "2");
        Main after = Service.main("second.sma.process", "true", "second.ema.process", "true",
                "second.sma.slowline.periods", "4", "second.sma.fastline.periods", "2", "second.ema.sigline.periods", "3");
        // Two bars at close 10 with the first settings, then one at 20 after the slow SMA moves to
        // 4 periods and the EMA signal line to 3.
        for (Main main : new Main[] {before, before, after}) {
            // These Mains are not hosted by an engine, so they are given the harness engine's
            // sender, whose listener records what they publish.
            main.setMessageSender(service.engine.getMessageSender());
            SecondOHLCMessage bar = SecondOHLCMessage.create();
            bar.setSymbol("AAPL");
            bar.setClose(main == before ? 10 : 20);
            // Called on the test thread, so each message is published before the call returns and
            // no drain is needed.
            main.onSecondOHLCMessage(bar, repository);
        }

        SMAMessage sma = service.published(SecondSMAMessage.class).get(2);
        // Third message: the SMA restarts at count 1, and so does the fast line, though its
        // periods stayed at 2.
        assertLine(4, 1, 20, sma.getSlowLine());
        assertLine(2, 1, 20, sma.getFastLine());
        EMAMessage ema = service.published(SecondEMAMessage.class).get(2);
        // The EMA restarts as well; its slow line uses 26 periods, since none were set.
        assertLine(26, 1, 20, ema.getSlowLine());
        assertLine(3, 1, 0, ema.getSignalLine());
    }
}
