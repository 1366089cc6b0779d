/*
 * Reads command lines from standard input and turns each into one action on the engine. A bar line
 * becomes an OHLC message injected into the engine. A smas or emas line becomes a request sent
 * through a Client, and each entry of the reply is decoded. Any other first word is invoked as an
 * engine command. Every line runs inside one try block that ends in engine.drain(), so a line that
 * fails prints "error: " and the loop goes on to the next line.
 */
package com.nv.datafye.ohlc.movingaverage.example;

import com.neeve.aep.AepEngine;
import com.nv.datafye.ohlc.movingaverage.AbstractClient;
import com.nv.datafye.ohlc.movingaverage.Main;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalEMA;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalSMA;
import com.nv.datafye.roe.DayOHLCMessage;
import com.nv.datafye.roe.GetLiveEMAsRequestMessage;
import com.nv.datafye.roe.GetLiveEMAsResponseMessage;
import com.nv.datafye.roe.GetLiveRequestMessage;
import com.nv.datafye.roe.GetLiveResponseMessage;
import com.nv.datafye.roe.GetLiveSMAsRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.HourOHLCMessage;
import com.nv.datafye.roe.MAMessage;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.MinuteOHLCMessage;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.OHLCMessage;
import com.nv.datafye.roe.SecondOHLCMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Example host: does the part of the messaging platform's host that running the service needs, and no
 * more. It creates Main (configured by -D properties), makes the engine stand-in for it, prints every
 * message that Main publishes as "--> " and its JSON, and reads lines from standard input:
 *   bar second|minute|hour|day SYMBOL TIMESTAMP-MS CLOSE   injects that OHLC bar
 *   smas MARKET|- FREQUENCY|- SYMBOL|-                      asks for the live SMAs ("-" leaves a field unset)
 *   emas MARKET|- FREQUENCY|- SYMBOL|-                      asks for the live EMAs
 *   perform_eod, is_eod_running                             runs that command and prints its result
 */
public final class ExampleHost {
    /**
     * The same name is given to the engine and to the client's constructor.
     */
    static final String SERVICE = "datafye-ohlc-movingaverage";

    /**
     * Adds nothing to AbstractClient but fixed constructor arguments.
     */
    private static final class Client extends AbstractClient {
        Client() {
            super(SERVICE, "example", 1);
        }
    }

    public static void main(String[] args) throws Exception {
        AepEngine engine = AepEngine.create(SERVICE, new Main());
        // Registered before any input is read, so messages published while handling the first line
        // are printed too; each one is cast to MAMessage to get its JSON.
        engine.getMessageSender().addListener(message ->
                System.out.println("--> " + message.getClass().getSimpleName() + " " + ((MAMessage) message).toJsonString()));
        Client client = new Client();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Trimming first stops leading spaces from producing an empty first word. A blank line
            // still yields one empty word, which the next line skips, as it skips lines starting
            // with "#".
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println(line);
            try {
                switch (words[0]) {
                    case "bar":
                        engine.injectMessage(bar(words));
                        break;
                    case "smas": {
                        // A line with fewer than four words throws ArrayIndexOutOfBoundsException
                        // inside request, and the catch prints it; bar lines with fewer than five
                        // words fail the same way.
                        GetLiveSMAsResponseMessage reply = client.getLiveSMAs(request(GetLiveSMAsRequestMessage.create(), words));
                        List<String> entries = new ArrayList<String>();
                        // Each entry is decoded into a fresh HistoricalSMA over its whole array,
                        // from offset 0 to its length, and then written as JSON.
                        for (byte[] entry : reply.getSmas())
                            entries.add(HistoricalSMA.create().deserializeFrom(entry, 0, entry.length).toJsonString());
                        print(reply, entries);
                        break;
                    }
                    case "emas": {
                        GetLiveEMAsResponseMessage reply = client.getLiveEMAs(request(GetLiveEMAsRequestMessage.create(), words));
                        List<String> entries = new ArrayList<String>();
                        for (byte[] entry : reply.getEmas())
                            entries.add(HistoricalEMA.create().deserializeFrom(entry, 0, entry.length).toJsonString());
                        print(reply, entries);
                        break;
                    }
                    default:
                        // Any other first word, such as perform_eod, is taken as a command name; a
                        // null result prints nothing.
                        Object result = engine.invokeCommand(words[0]);
                        if (result != null) System.out.println("<-- " + result);
                }
                // Skipped when handling the line threw, because the exception jumps straight to
                // the catch.
                engine.drain();
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /**
     * Word 1 picks the bar class and must be lower case; words 2 to 4 give symbol, timestamp and
     * close. For example, "bar minute AAPL 60000 101.5" gives a MinuteOHLCMessage with symbol
     * AAPL, timestamp 60000 and close 101.5. A non-numeric timestamp or close throws
     * NumberFormatException.
     */
    private static OHLCMessage bar(String[] words) {
        OHLCMessage bar;
        switch (words[1]) {
            case "second": bar = SecondOHLCMessage.create(); break;
            case "minute": bar = MinuteOHLCMessage.create(); break;
            case "hour": bar = HourOHLCMessage.create(); break;
            case "day": bar = DayOHLCMessage.create(); break;
            default: throw new IllegalArgumentException("no frequency '" + words[1] + "'");
        }
        bar.setSymbol(words[2]);
        bar.setTimestamp(Long.parseLong(words[3]));
        bar.setClose(Double.parseDouble(words[4]));
        return bar;
    }

    /**
     * Returns the same subtype it was given. Market and frequency go through Enum.valueOf, which
     * matches constant names exactly. So a frequency is written Minute, not minute as in bar
     * lines, and Day has no OHLCFrequency constant; an unmatched name throws
     * IllegalArgumentException.
     */
    private static <T extends GetLiveRequestMessage> T request(T request, String[] words) {
        if (!words[1].equals("-")) request.setMarket(Market.valueOf(words[1]));
        if (!words[2].equals("-")) request.setFrequency(OHLCFrequency.valueOf(words[2]));
        if (!words[3].equals("-")) request.setSymbol(words[3]);
        return request;
    }

    /**
     * getEmpty is null when the reply does not say, which prints as empty=null; the count is of
     * the decoded entries.
     */
    private static void print(GetLiveResponseMessage reply, List<String> entries) {
        System.out.println("<-- status=" + reply.getStatus() + " symbol=" + reply.getSymbol() + " empty=" + reply.getEmpty() + " entries=" + entries.size());
        for (String entry : entries)
            System.out.println("    " + entry);
    }
}
