/*
 * Turns second, minute and hour OHLC bars into per-symbol simple and exponential moving-average
 * records, and serves or clears those records on request. Each bar handler finds or creates the
 * symbol in the engine-supplied Repository. It then appends a new SMA and/or EMA record to that
 * symbol's queue for the bar's frequency, computing it from the bar's close and the newest stored
 * records, and publishes it as a frequency-specific message. The query handlers read the same
 * queues back and reply with the stored records. The perform_eod command injects an EODMessage
 * whose handler drains and disposes every queue and symbol, so averages restart from scratch
 * afterwards.
 */
package com.nv.datafye.ohlc.movingaverage;

import com.neeve.aep.AepEngine;
import com.neeve.aep.AepMessageSender;
import com.neeve.aep.IAepApplicationStateFactory;
import com.neeve.aep.annotations.EventHandler;
import com.neeve.cli.annotations.Command;
import com.neeve.config.Config;
import com.neeve.lang.XIterator;
import com.neeve.lang.XString;
import com.neeve.rog.IRogQueue;
import com.neeve.server.app.annotations.AppHAPolicy;
import com.neeve.server.app.annotations.AppInjectionPoint;
import com.neeve.server.app.annotations.AppStateFactoryAccessor;
import com.neeve.sma.MessageView;
import com.neeve.trace.Tracer;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalEMA;
import com.nv.datafye.ohlc.movingaverage.state.HistoricalSMA;
import com.nv.datafye.ohlc.movingaverage.state.Repository;
import com.nv.datafye.ohlc.movingaverage.state.Symbol;
import com.nv.datafye.roe.DayOHLCMessage;
import com.nv.datafye.roe.EODMessage;
import com.nv.datafye.roe.GetLiveEMAsRequestMessage;
import com.nv.datafye.roe.GetLiveEMAsResponseMessage;
import com.nv.datafye.roe.GetLiveSMAsRequestMessage;
import com.nv.datafye.roe.GetLiveSMAsResponseMessage;
import com.nv.datafye.roe.HourEMAMessage;
import com.nv.datafye.roe.HourOHLCMessage;
import com.nv.datafye.roe.HourSMAMessage;
import com.nv.datafye.roe.IOHLCFieldsWithSymbol;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.MALine;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.MinuteEMAMessage;
import com.nv.datafye.roe.MinuteOHLCMessage;
import com.nv.datafye.roe.MinuteSMAMessage;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.SecondEMAMessage;
import com.nv.datafye.roe.SecondOHLCMessage;
import com.nv.datafye.roe.SecondSMAMessage;

import java.util.Iterator;

/**
 * Under the state replication policy, the per-symbol histories live in the Repository made by the
 * state factory, not in fields of this class. The fields here hold only configuration, engine
 * wiring and the EOD flag.
 */
@AppHAPolicy(AepEngine.HAPolicy.StateReplication)
public class Main {
	/**
	 * Each frequency has its own SMA and EMA switch, and every switch defaults to false. With no
	 * configuration, a bar handler only ensures the symbol entry exists and computes and publishes
	 * nothing.
	 */
	private final boolean _secondOHLCsSMAProcess = Config.getValue("datafye.ohlc.movingaverage.second.sma.process", false);
	/**
	 * SMA defaults are a 50-period slow line and a 10-period fast line; the constructor rejects a
	 * slow period below the fast one.
	 */
	private final int _secondOHLCsSMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.second.sma.slowline.periods", 50);
	private final int _secondOHLCsSMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.second.sma.fastline.periods", 10);

	private final boolean _secondOHLCsEMAProcess = Config.getValue("datafye.ohlc.movingaverage.second.ema.process", false);
	/**
	 * EMA defaults are 26-period slow, 12-period fast and a 12-period signal line; the signal line
	 * averages MACD values rather than prices.
	 */
	private final int _secondOHLCsEMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.second.ema.slowline.periods", 26);
	private final int _secondOHLCsEMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.second.ema.fastline.periods", 12);
	private final int _secondOHLCsEMASignalLinePeriods = Config.getValue("datafye.ohlc.movingaverage.second.ema.sigline.periods", 12);

	private final boolean _minuteOHLCsSMAProcess = Config.getValue("datafye.ohlc.movingaverage.minute.sma.process", false);
	private final int _minuteOHLCsSMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.minute.sma.slowline.periods", 50);
	private final int _minuteOHLCsSMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.minute.sma.fastline.periods", 10);

	private final boolean _minuteOHLCsEMAProcess = Config.getValue("datafye.ohlc.movingaverage.minute.ema.process", false);
	private final int _minuteOHLCsEMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.minute.ema.slowline.periods", 26);
	private final int _minuteOHLCsEMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.minute.ema.fastline.periods", 12);
	private final int _minuteOHLCsEMASignalLinePeriods = Config.getValue("datafye.ohlc.movingaverage.minute.ema.sigline.periods", 12);

	private final boolean _hourOHLCsSMAProcess = Config.getValue("datafye.ohlc.movingaverage.hour.sma.process", false);
	private final int _hourOHLCsSMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.hour.sma.slowline.periods", 50);
	private final int _hourOHLCsSMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.hour.sma.fastline.periods", 10);

	private final boolean _hourOHLCsEMAProcess = Config.getValue("datafye.ohlc.movingaverage.hour.ema.process", false);
	private final int _hourOHLCsEMASlowLinePeriods = Config.getValue("datafye.ohlc.movingaverage.hour.ema.slowline.periods", 26);
	private final int _hourOHLCsEMAFastLinePeriods = Config.getValue("datafye.ohlc.movingaverage.hour.ema.fastline.periods", 12);
	private final int _hourOHLCsEMASignalLinePeriods = Config.getValue("datafye.ohlc.movingaverage.hour.ema.sigline.periods", 12);

	/**
	 * Numerator of the EMA weight smoothing / (1 + periods); for 12 periods that is 2 / 13, about
	 * 0.1538, given to the newest value.
	 */
	private final int _smoothing = 2;

	private final Tracer _tracer = Tracer.get("datafye.ohlc.movingaverage");
	/**
	 * Needed by performEODProcessing to inject the EOD message, so the engine must be injected
	 * before that command runs.
	 */
	private AepEngine _engine;
	/**
	 * Used by every publish method and by both query replies.
	 */
	private AepMessageSender _messageSender;
	/**
	 * Set by the perform_eod command and cleared only in the finally block of onEODMessage.
	 */
	private boolean _eodRunning;

	/**
	 * Logs the configuration in a compact form, for example "SMA (Y-10/50)" meaning enabled, fast
	 * 10, slow 50, then validates the periods.
	 */
	public Main() {
		_tracer.log("Configuration {", Tracer.Level.CONFIG);
		_tracer.log("...second {", Tracer.Level.CONFIG);
		_tracer.log("......SMA (" + (_secondOHLCsSMAProcess ? "Y" : "N") + "-" + _secondOHLCsSMAFastLinePeriods + "/" + _secondOHLCsSMASlowLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("......EMA (" + (_secondOHLCsEMAProcess ? "Y" : "N") + "-" + _secondOHLCsEMAFastLinePeriods + "/" + _secondOHLCsEMASlowLinePeriods + "/" + _secondOHLCsEMASignalLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("...}", Tracer.Level.CONFIG);
		_tracer.log("...minute {", Tracer.Level.CONFIG);
		_tracer.log("......SMA (" + (_minuteOHLCsSMAProcess ? "Y" : "N") + "-" + _minuteOHLCsSMAFastLinePeriods + "/" + _minuteOHLCsSMASlowLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("......EMA (" + (_minuteOHLCsEMAProcess ? "Y" : "N") + "-" + _minuteOHLCsEMAFastLinePeriods + "/" + _minuteOHLCsEMASlowLinePeriods + "/" + _minuteOHLCsEMASignalLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("...}", Tracer.Level.CONFIG);
		_tracer.log("...hour {", Tracer.Level.CONFIG);
		_tracer.log("......SMA (" + (_hourOHLCsSMAProcess ? "Y" : "N") + "-" + _hourOHLCsSMAFastLinePeriods + "/" + _hourOHLCsSMASlowLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("......EMA (" + (_hourOHLCsEMAProcess ? "Y" : "N") + "-" + _hourOHLCsEMAFastLinePeriods + "/" + _hourOHLCsEMASlowLinePeriods + "/" + _hourOHLCsEMASignalLinePeriods + ")", Tracer.Level.CONFIG);
		_tracer.log("...}", Tracer.Level.CONFIG);

		// Validation runs after logging, so the values in effect appear in the log even when
		// startup fails. Equal slow and fast periods are accepted; the throw aborts construction
		// of the application.
		if (_secondOHLCsSMASlowLinePeriods < _secondOHLCsSMAFastLinePeriods)
			throw (new RuntimeException("second slow line periods must be >= fast line periods"));
		if (_minuteOHLCsSMASlowLinePeriods < _minuteOHLCsSMAFastLinePeriods)
			throw (new RuntimeException("minute slow line periods must be >= fast line periods"));
		if (_hourOHLCsSMASlowLinePeriods < _hourOHLCsSMAFastLinePeriods)
			throw (new RuntimeException("hour slow line periods must be >= fast line periods"));

		if (_secondOHLCsEMASlowLinePeriods < _secondOHLCsEMAFastLinePeriods)
			throw (new RuntimeException("second slow line periods must be >= fast line periods"));
		if (_minuteOHLCsEMASlowLinePeriods < _minuteOHLCsEMAFastLinePeriods)
			throw (new RuntimeException("minute slow line periods must be >= fast line periods"));
		if (_hourOHLCsEMASlowLinePeriods < _hourOHLCsEMAFastLinePeriods)
			throw (new RuntimeException("hour slow line periods must be >= fast line periods"));
	}

	/**
	 * Looks the symbol up by name and, when it is absent and createIfNotExist is true, stores a
	 * new empty Symbol under that name. It returns null only when the name is absent and creation
	 * is off.
	 */
	private final Symbol getSymbol(XString symbolName, Repository repository, boolean createIfNotExist) {
		Symbol symbol = repository.getSymbols().get(symbolName);
		if ((symbol == null) && createIfNotExist)
			repository.getSymbols().put(symbolName, symbol = Symbol.create());
		return(symbol);
	}

	/**
	 * Used by the bar handlers, so every bar for an unseen name adds a symbol to the repository.
	 */
	private final Symbol getSymbol(XString symbolName, Repository repository) {
		return(getSymbol(symbolName, repository, true));
	}

	/**
	 * count is how many values have been averaged into the line since its last restart. It grows
	 * by one per bar without a cap, and callers use it to size the averaging window and to choose
	 * between warm-up and recursive EMA.
	 */
	private final MALine createMALine(int periods, int count, double ma) {
		MALine line = MALine.create();
		line.setPeriods(periods);
		line.setCount(count);
		line.setMa(ma);
		return(line);
	}

	/**
	 * Starts a fresh SMA history in which both lines equal the single price seen so far, with
	 * count 1. Called for the first record and whenever the configured periods differ from the
	 * newest stored record's, so averages built under old periods are never mixed in.
	 */
	private final void initializeAsFirstHistoricalSMA(HistoricalSMA sma, int smaSlowLinePeriods, int smaFastLinePeriods, double price) {
		sma.setSlowLine(createMALine(smaSlowLinePeriods, 1, price));
		sma.setFastLine(createMALine(smaFastLinePeriods, 1, price));
		sma.setMacd(0);
		sma.setCrossover(MACrossOver.None);
	}

	/**
	 * Builds the new record from the bar's close, appends it to the queue and returns it for
	 * publishing, so the queue owns the record afterwards. The queue is expected in arrival order,
	 * newest last.
	 */
	private final HistoricalSMA processOHLCMessageForSMA(IOHLCFieldsWithSymbol message, int smaSlowLinePeriods, int smaFastLinePeriods, IRogQueue<HistoricalSMA> smas) {
		HistoricalSMA current = HistoricalSMA.create();
		current.setTimestamp(message.getTimestamp());
		current.setPrice(message.getClose());
		if (smas.size() == 0)
			initializeAsFirstHistoricalSMA(current, smaSlowLinePeriods, smaFastLinePeriods, message.getClose());
		else {
			// With the reverse iterator, the first next() yields the newest stored record, which
			// is the previous bar's.
			XIterator<HistoricalSMA> iterator = smas.reusableReverseIterator();
			HistoricalSMA last = iterator.next();
			// The line counts are only meaningful while the periods match; a mismatch falls
			// through to a restart with count 1.
			if ((last.getSlowLine().getPeriods() == smaSlowLinePeriods) &&
					(last.getFastLine().getPeriods() == smaFastLinePeriods)) {
				// Rewinding makes the loop re-read backwards from the newest stored record, and
				// the total starts with the current close. The window is therefore the current
				// price plus up to periods - 1 earlier prices. Capping by the last count keeps
				// reads within records computed under the same periods, all of which are still in
				// the queue.
				iterator.toFirst();
				int maxFastLineCount = Math.min(smaFastLinePeriods - 1, last.getFastLine().getCount());
				double total = current.getPrice();
				int i;
				for(i = 1; i <= maxFastLineCount; i ++)
					total += (iterator.next().getPrice());
				// i ends one past the number of earlier prices added, so it equals the number of
				// prices in the total. For example, with fast periods 10 and last count 3: max is
				// 3, three prices are added, i is 4, and the average is over 4 prices.
				double fastLineMA = total / i;
				current.setFastLine(createMALine(smaFastLinePeriods, last.getFastLine().getCount() + 1, fastLineMA));

				// The slow window continues from the same iterator position and running total,
				// reusing the fast window's prices; this depends on slow >= fast from the
				// constructor. For example, fast 10, slow 50, last slow count 60: the fast loop
				// stops at i = 10, this loop adds 40 more, and the total is divided by 50.
				int maxSlowLineCount = Math.min(smaSlowLinePeriods - 1, last.getSlowLine().getCount());
				for(; i <= maxSlowLineCount; i ++)
					total += (iterator.next().getPrice());
				double slowLineMA = total / i;
				current.setSlowLine(createMALine(smaSlowLinePeriods, last.getSlowLine().getCount() + 1, slowLineMA));

				// A crossover is flagged only when MACD strictly changes sign; a value of exactly
				// zero on either side yields None.
				current.setMacd(fastLineMA - slowLineMA);
				if ((last.getMacd() < 0) && (current.getMacd() > 0))
					current.setCrossover(MACrossOver.Up);
				else if ((last.getMacd() > 0) && (current.getMacd() < 0))
					current.setCrossover(MACrossOver.Down);
				else
					current.setCrossover(MACrossOver.None);
			} else
				initializeAsFirstHistoricalSMA(current, smaSlowLinePeriods, smaFastLinePeriods, message.getClose());
		}
		// Appends as the newest entry. In this class only the EOD handler removes entries, so
		// history grows until EOD.
		smas.offer(current);
		return(current);
	}

	/**
	 * The signal line starts from the initial MACD of 0, so its first average is 0. All three
	 * crossover flags start as None.
	 */
	private final void initializeAsFirstHistoricalEMA(HistoricalEMA ema, int emaSlowLinePeriods, int emaFastLinePeriods, int emaSignalLinePeriods, double price) {
		ema.setSlowLine(createMALine(emaSlowLinePeriods, 1, price));
		ema.setFastLine(createMALine(emaFastLinePeriods, 1, price));
		ema.setMacd(0);
		ema.setSignalLine(createMALine(emaSignalLinePeriods, 1, ema.getMacd()));
		ema.setZeroCrossover(MACrossOver.None);
		ema.setSignalCrossover(MACrossOver.None);
		ema.setZeroLineCrossover(MACrossOver.None);
	}

	/**
	 * Same flow as the SMA version: the record is built from the close, appended to the queue and
	 * returned. Each of the three lines switches independently from a warm-up simple average to a
	 * recursive EMA once its own count reaches its periods.
	 */
	private final HistoricalEMA processOHLCMessageForEMA(IOHLCFieldsWithSymbol message, int emaSlowLinePeriods, int emaFastLinePeriods, int emaSignalLinePeriods, IRogQueue<HistoricalEMA> emas) {
		HistoricalEMA current = HistoricalEMA.create();
		current.setTimestamp(message.getTimestamp());
		current.setPrice(message.getClose());
		if (emas.size() == 0)
			initializeAsFirstHistoricalEMA(current, emaSlowLinePeriods, emaFastLinePeriods, emaSignalLinePeriods, message.getClose());
		else {
			XIterator<HistoricalEMA> iterator = emas.reusableReverseIterator();
			HistoricalEMA last = iterator.next();
			// All three periods must match the newest stored record; otherwise the history
			// restarts as if this were the first bar.
			if ((last.getSlowLine().getPeriods() == emaSlowLinePeriods) &&
					(last.getFastLine().getPeriods() == emaFastLinePeriods) &&
					(last.getSignalLine().getPeriods() == emaSignalLinePeriods)) {
				double fastLineMA;
				// Once the line has absorbed at least periods values, the EMA is computed from the
				// previous average alone. For example, with 12 periods (k = 2/13), close 100 and
				// previous 90: 100 × 0.1538 + 90 × 0.8462 ≈ 91.54.
				if (last.getFastLine().getCount() >= emaFastLinePeriods) {
					double weightedMultiplier = (double) _smoothing / (1 + emaFastLinePeriods);
					fastLineMA = (message.getClose() * weightedMultiplier) + (last.getFastLine().getMa() * (1.0d - weightedMultiplier));
				} else {
					// Warm-up averages the current close with all last-count earlier prices; since
					// count is below periods, the window is smaller than periods. When the last
					// count is periods - 1, this averages exactly periods prices and seeds the
					// recursion on the next bar.
					double total = current.getPrice();
					// The iterator is rewound for each line because an earlier warm-up loop may
					// have left it part-way back through the queue.
					iterator.toFirst();
					for(int i = 1; i <= last.getFastLine().getCount(); i ++)
						total += (iterator.next().getPrice());
					fastLineMA = total / (last.getFastLine().getCount() + 1);
				}
				current.setFastLine(createMALine(emaFastLinePeriods, last.getFastLine().getCount() + 1, fastLineMA));

				double slowLineMA;
				// The slow line has its own count and may still be warming up while the fast line
				// is already recursive.
				if (last.getSlowLine().getCount() >= emaSlowLinePeriods) {
					double weightedMultiplier = (double) _smoothing / (1 + emaSlowLinePeriods);
					slowLineMA = (message.getClose() * weightedMultiplier) + (last.getSlowLine().getMa() * (1.0d - weightedMultiplier));
				} else {
					double total = current.getPrice();
					iterator.toFirst();
					for(int i = 1; i <= last.getSlowLine().getCount(); i ++)
						total += (iterator.next().getPrice());
					slowLineMA = total / (last.getSlowLine().getCount() + 1);
				}
				current.setSlowLine(createMALine(emaSlowLinePeriods, last.getSlowLine().getCount() + 1, slowLineMA));

				// MACD must be set before the signal line, because the signal average reads
				// current.getMacd().
				current.setMacd(fastLineMA - slowLineMA);

				double signalLineMA;
				// Same warm-up-then-recursive scheme as the price lines, applied to MACD values;
				// the warm-up loop reads earlier records' stored MACD values.
				if (last.getSignalLine().getCount() >= emaSignalLinePeriods) {
					double weightedMultiplier = (double) _smoothing / (1 + emaSignalLinePeriods);
					signalLineMA = (current.getMacd() * weightedMultiplier) + (last.getSignalLine().getMa() * (1.0d - weightedMultiplier));
				} else {
					double total = current.getMacd();
					iterator.toFirst();
					for(int i = 1; i <= last.getSignalLine().getCount(); i ++)
						total += (iterator.next().getMacd());
					signalLineMA = total / (last.getSignalLine().getCount() + 1);
				}
				current.setSignalLine(createMALine(emaSignalLinePeriods, last.getSignalLine().getCount() + 1, signalLineMA));

				// Zero crossover uses the same strict sign test as the SMA crossover.
				if ((last.getMacd() < 0) && (current.getMacd() > 0))
					current.setZeroCrossover(MACrossOver.Up);
				else if ((last.getMacd() > 0) && (current.getMacd() < 0))
					current.setZeroCrossover(MACrossOver.Down);
				else
					current.setZeroCrossover(MACrossOver.None);

				// Compares the previous MACD with the previous record's stored signal average, and
				// the new MACD with the signal average just computed.
				if ((last.getMacd() < last.getSignalLine().getMa()) && (current.getMacd() > signalLineMA))
					current.setSignalCrossover(MACrossOver.Up);
				else if ((last.getMacd() > last.getSignalLine().getMa()) && (current.getMacd() < signalLineMA))
					current.setSignalCrossover(MACrossOver.Down);
				else
					current.setSignalCrossover(MACrossOver.None);


				// Flags Up in two cases. The first is MACD staying positive while crossing above
				// its signal line. The second is MACD staying above its signal line while crossing
				// above zero. Down mirrors both cases with the signs reversed.
				if (((last.getMacd() > 0) && (current.getMacd() > 0) && (last.getMacd() < last.getSignalLine().getMa()) && (current.getMacd() > signalLineMA)) ||
						((last.getMacd() > last.getSignalLine().getMa()) && (current.getMacd() > current.getSignalLine().getMa()) && (last.getMacd() < 0) && (current.getMacd() > 0)))
					current.setZeroLineCrossover(MACrossOver.Up);
				else if (((last.getMacd() < 0) && (current.getMacd() < 0) && (last.getMacd() > last.getSignalLine().getMa()) && (current.getMacd() < signalLineMA)) ||
						((last.getMacd() < last.getSignalLine().getMa()) && (current.getMacd() < current.getSignalLine().getMa()) && (last.getMacd() > 0) && (current.getMacd() < 0)))
					current.setZeroLineCrossover(MACrossOver.Down);
				else
					current.setZeroLineCrossover(MACrossOver.None);
			} else
				initializeAsFirstHistoricalEMA(current, emaSlowLinePeriods, emaFastLinePeriods, emaSignalLinePeriods, message.getClose());
		}
		// Appended as the newest entry, so the next bar reads it first.
		emas.offer(current);
		return(current);
	}

	/**
	 * Copies the record into a message through a serializer with an initial 256-byte buffer. Each
	 * nested line serializer is finished with done() before the next field, and the final done()
	 * completes the message before sending. The JSON text is built only when debug tracing is on.
	 */
	private final void publishSecondSMAMessage(Symbol symbol, HistoricalSMA sma) {
		SecondSMAMessage message = SecondSMAMessage.create();
		SecondSMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(sma.getTimestamp()).
				price(sma.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(sma.getSlowLine().getPeriods()).
				count(sma.getSlowLine().getCount()).
				ma(sma.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(sma.getFastLine().getPeriods()).
				count(sma.getFastLine().getCount()).
				ma(sma.getFastLine().getMa()).
				done();
		serializer.macd(sma.getMacd()).
				crossover(sma.getCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [SecondSMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * Same layout as the SMA message plus the signal line and the three EMA crossover flags.
	 */
	private final void publishSecondEMAMessage(Symbol symbol, HistoricalEMA ema) {
		SecondEMAMessage message = SecondEMAMessage.create();
		SecondEMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(ema.getTimestamp()).
				price(ema.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(ema.getSlowLine().getPeriods()).
				count(ema.getSlowLine().getCount()).
				ma(ema.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(ema.getFastLine().getPeriods()).
				count(ema.getFastLine().getCount()).
				ma(ema.getFastLine().getMa()).
				done();
		serializer.macd(ema.getMacd());
		lserializer = serializer.signalLine();
		lserializer.periods(ema.getSignalLine().getPeriods()).
				count(ema.getSignalLine().getCount()).
				ma(ema.getSignalLine().getMa()).
				done();
		serializer.zeroCrossover(ema.getZeroCrossover()).
				signalCrossover(ema.getSignalCrossover()).
				zeroLineCrossover(ema.getZeroLineCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [SecondEMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * Same content as the second-frequency SMA message, written to the minute message type.
	 */
	private final void publishMinuteSMAMessage(Symbol symbol, HistoricalSMA sma) {
		MinuteSMAMessage message = MinuteSMAMessage.create();
		MinuteSMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(sma.getTimestamp()).
				price(sma.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(sma.getSlowLine().getPeriods()).
				count(sma.getSlowLine().getCount()).
				ma(sma.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(sma.getFastLine().getPeriods()).
				count(sma.getFastLine().getCount()).
				ma(sma.getFastLine().getMa()).
				done();
		serializer.macd(sma.getMacd()).
				crossover(sma.getCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [MinuteSMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * Same content as the second-frequency EMA message, written to the minute message type.
	 */
	private final void publishMinuteEMAMessage(Symbol symbol, HistoricalEMA ema) {
		MinuteEMAMessage message = MinuteEMAMessage.create();
		MinuteEMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(ema.getTimestamp()).
				price(ema.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(ema.getSlowLine().getPeriods()).
				count(ema.getSlowLine().getCount()).
				ma(ema.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(ema.getFastLine().getPeriods()).
				count(ema.getFastLine().getCount()).
				ma(ema.getFastLine().getMa()).
				done();
		serializer.macd(ema.getMacd());
		lserializer = serializer.signalLine();
		lserializer.periods(ema.getSignalLine().getPeriods()).
				count(ema.getSignalLine().getCount()).
				ma(ema.getSignalLine().getMa()).
				done();
		serializer.zeroCrossover(ema.getZeroCrossover()).
				signalCrossover(ema.getSignalCrossover()).
				zeroLineCrossover(ema.getZeroLineCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [MinuteEMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * Same content as the second-frequency SMA message, written to the hour message type.
	 */
	private final void publishHourSMAMessage(Symbol symbol, HistoricalSMA sma) {
		HourSMAMessage message = HourSMAMessage.create();
		HourSMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(sma.getTimestamp()).
				price(sma.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(sma.getSlowLine().getPeriods()).
				count(sma.getSlowLine().getCount()).
				ma(sma.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(sma.getFastLine().getPeriods()).
				count(sma.getFastLine().getCount()).
				ma(sma.getFastLine().getMa()).
				done();
		serializer.macd(sma.getMacd()).
				crossover(sma.getCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [HourSMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * Same content as the second-frequency EMA message, written to the hour message type.
	 */
	private final void publishHourEMAMessage(Symbol symbol, HistoricalEMA ema) {
		HourEMAMessage message = HourEMAMessage.create();
		HourEMAMessage.Serializer serializer = message.serializer(256);
		serializer.symbol(symbol.getNameUnsafe()).
				timestamp(ema.getTimestamp()).
				price(ema.getPrice());
		MALine.Serializer lserializer = serializer.slowLine();
		lserializer.periods(ema.getSlowLine().getPeriods()).
				count(ema.getSlowLine().getCount()).
				ma(ema.getSlowLine().getMa()).
				done();
		lserializer = serializer.fastLine();
		lserializer.periods(ema.getFastLine().getPeriods()).
				count(ema.getFastLine().getCount()).
				ma(ema.getFastLine().getMa()).
				done();
		serializer.macd(ema.getMacd());
		lserializer = serializer.signalLine();
		lserializer.periods(ema.getSignalLine().getPeriods()).
				count(ema.getSignalLine().getCount()).
				ma(ema.getSignalLine().getMa()).
				done();
		serializer.zeroCrossover(ema.getZeroCrossover()).
				signalCrossover(ema.getSignalCrossover()).
				zeroLineCrossover(ema.getZeroLineCrossover()).
				done();
		if (_tracer.debug)
			_tracer.log("--> [HourEMAMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		_messageSender.sendMessage(message);
	}

	/**
	 * The engine calls createState to obtain the Repository that is passed to every event handler.
	 * The message view is ignored, so each state begins empty.
	 */
	@AppStateFactoryAccessor
	public IAepApplicationStateFactory getStateFactory() {
		return(new IAepApplicationStateFactory() {
			@Override
			public final Repository createState(MessageView view) {
				return(Repository.create());
			}
		});
	}

	/**
	 * Stored for performEODProcessing, which injects messages through it.
	 */
	@AppInjectionPoint
	public void setEngine(AepEngine engine) {
		_engine = engine;
	}

	@AppInjectionPoint
	public void setMessageSender(AepMessageSender messageSender) {
		_messageSender = messageSender;
	}

	/**
	 * The flag is set before injecting, so is_eod_running reports true from the moment the command
	 * is accepted until onEODMessage clears it. The clearing happens through the engine's normal
	 * message path, where the repository is available.
	 */
	@Command(name = "perform_eod",
			displayName = "Perform EOD processing",
			description = "Instructs the service to perform EOD processing")
	public final void performEODProcessing() throws Exception {
		_eodRunning = true;
		_engine.injectMessage(EODMessage.create());
	}

	@Command(name = "is_eod_running",
			displayName = "Check if EOD is running",
			description = "Fetches whether EOD is currently running on the service or not")
	public final boolean isEODRunning() {
		return(_eodRunning);
	}

	/**
	 * The symbol is fetched or created even when both computations are off. When both are on, the
	 * SMA is computed and published before the EMA, each into its own queue on the same symbol.
	 * Incoming bars are logged only if some computation is enabled.
	 */
	@EventHandler
	public final void onSecondOHLCMessage(SecondOHLCMessage message, Repository repository) {
		if (_tracer.debug && (_secondOHLCsSMAProcess || _secondOHLCsEMAProcess))
			_tracer.log("<-- [SecondOHLCMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		Symbol symbol = getSymbol(message.getSymbolUnsafe(), repository);
		if (_secondOHLCsSMAProcess)
			publishSecondSMAMessage(symbol, processOHLCMessageForSMA(message, _secondOHLCsSMASlowLinePeriods, _secondOHLCsSMAFastLinePeriods, symbol.getHistoricalSecondSMAs()));
		if (_secondOHLCsEMAProcess)
			publishSecondEMAMessage(symbol, processOHLCMessageForEMA(message, _secondOHLCsEMASlowLinePeriods, _secondOHLCsEMAFastLinePeriods, _secondOHLCsEMASignalLinePeriods, symbol.getHistoricalSecondEMAs()));
	}

	/**
	 * Minute counterpart of onSecondOHLCMessage, using the minute settings and queues.
	 */
	@EventHandler
	public final void onMinuteOHLCMessage(MinuteOHLCMessage message, Repository repository) {
		if (_tracer.debug && (_minuteOHLCsSMAProcess || _minuteOHLCsEMAProcess))
			_tracer.log("<-- [MinuteOHLCMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		Symbol symbol = getSymbol(message.getSymbolUnsafe(), repository);
		if (_minuteOHLCsSMAProcess)
			publishMinuteSMAMessage(symbol, processOHLCMessageForSMA(message, _minuteOHLCsSMASlowLinePeriods, _minuteOHLCsSMAFastLinePeriods, symbol.getHistoricalMinuteSMAs()));
		if (_minuteOHLCsEMAProcess)
			publishMinuteEMAMessage(symbol, processOHLCMessageForEMA(message, _minuteOHLCsEMASlowLinePeriods, _minuteOHLCsEMAFastLinePeriods, _minuteOHLCsEMASignalLinePeriods, symbol.getHistoricalMinuteEMAs()));
	}

	/**
	 * Hour counterpart of onSecondOHLCMessage, using the hour settings and queues.
	 */
	@EventHandler
	public final void onHourOHLCMessage(HourOHLCMessage message, Repository repository) {
		if (_tracer.debug && (_hourOHLCsSMAProcess || _hourOHLCsEMAProcess))
			_tracer.log("<-- [HourOHLCMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
		Symbol symbol = getSymbol(message.getSymbolUnsafe(), repository);
		if (_hourOHLCsSMAProcess)
			publishHourSMAMessage(symbol, processOHLCMessageForSMA(message, _hourOHLCsSMASlowLinePeriods, _hourOHLCsSMAFastLinePeriods, symbol.getHistoricalHourSMAs()));
		if (_hourOHLCsEMAProcess)
			publishHourEMAMessage(symbol, processOHLCMessageForEMA(message, _hourOHLCsEMASlowLinePeriods, _hourOHLCsEMAFastLinePeriods, _hourOHLCsEMASignalLinePeriods, symbol.getHistoricalHourEMAs()));
	}

	/**
	 * Day bars are only logged; they create no symbol and feed no average.
	 */
	@EventHandler
	public final void onDayOHLCMessage(DayOHLCMessage message, Repository repository) {
		if (_tracer.debug)
			_tracer.log("<-- [DayOHLCMessage] " + message.toJsonString(), Tracer.Level.DEBUG);
	}

	/**
	 * Replies with every stored SMA record for one symbol and frequency. Validation reports only
	 * the first missing field, checked in the order market, frequency, symbol, where an empty
	 * symbol counts as missing.
	 */
	@EventHandler
	public final void onGetLiveSMAsRequest(GetLiveSMAsRequestMessage request, Repository repository) {
		if (_tracer.verbose)
			_tracer.log("<-- [GetLiveSMAsRequestMessage] " + request.toJsonString(), Tracer.Level.VERBOSE);

		Market market = request.getMarket();
		XString symbolStr = request.getSymbolUnsafe();
		OHLCFrequency frequency = request.getFrequency();

		String error = null;
		if ((market == null) || (frequency == null) || (symbolStr == null) || symbolStr.isEmpty()) {
			if (market == null)
				error = "market needs to be specified";
			else if (frequency == null)
				error = "frequency needs to be specified";
			else
				error = "symbol needs to be specified";
		}

		// Lookup without creation, so queries never add symbols to the repository.
		Symbol symbol = getSymbol(request.getSymbolUnsafe(), repository, false);
		GetLiveSMAsResponseMessage response = GetLiveSMAsResponseMessage.create();
		// A 100 KiB initial buffer is used because the reply carries the symbol's whole history
		// for that frequency.
		GetLiveSMAsResponseMessage.Serializer serializer = response.serializer(100 * 1024);
		if (error == null) {
			if (symbol != null) {
				int count = 0;
				XIterator<HistoricalSMA> iterator = null;
				// A frequency other than these three leaves the iterator null, and the reply is
				// then marked empty with no entries.
				switch (frequency) {
					case Second:
						iterator = symbol.getHistoricalSecondSMAs().iterator();
						break;
					case Minute:
						iterator = symbol.getHistoricalMinuteSMAs().iterator();
						break;
					case Hour:
						iterator = symbol.getHistoricalHourSMAs().iterator();
						break;
				}
				if (iterator != null) {
					// Each record is synced and its serialized bytes are appended as one smas
					// entry, walking the queue in its stored order.
					while (iterator.hasNext()) {
						HistoricalSMA sma = iterator.next();
						sma.sync();
						serializer.smas(sma.getSerializedBuffer(), 0, sma.getSerializedBufferLength());
						count ++;
					}
				}
				// Symbol and empty are written only when the symbol exists. A reply for an unknown
				// symbol carries neither these fields nor a status.
				serializer.symbol(symbolStr);
				serializer.empty(count == 0);
				if (_tracer.verbose)
					_tracer.log(count + " entries", Tracer.Level.VERBOSE);
			} else if (_tracer.verbose)
				_tracer.log("No data for symbol '" + symbolStr + "'", Tracer.Level.WARNING);
		} else {
			if (_tracer.verbose)
				_tracer.log("Error [" + error + "}", Tracer.Level.VERBOSE);
			// On a validation error only the status is filled; no records are read.
			serializer.status(error);
		}
		serializer.done();
		// A reply is sent on every path, so a requester always gets an answer.
		_messageSender.sendReply(request, response);
	}

	/**
	 * Mirrors onGetLiveSMAsRequest, serializing stored EMA records into the emas field instead.
	 */
	@EventHandler
	public final void onGetLiveEMAsRequest(GetLiveEMAsRequestMessage request, Repository repository) {
		if (_tracer.verbose)
			_tracer.log("<-- [GetLiveEMAsRequestMessage] " + request.toJsonString(), Tracer.Level.VERBOSE);

		Market market = request.getMarket();
		XString symbolStr = request.getSymbolUnsafe();
		OHLCFrequency frequency = request.getFrequency();

		String error = null;
		if ((market == null) || (frequency == null) || (symbolStr == null) || symbolStr.isEmpty()) {
			if (market == null)
				error = "market needs to be specified";
			else if (frequency == null)
				error = "frequency needs to be specified";
			else
				error = "symbol needs to be specified";
		}

		Symbol symbol = getSymbol(request.getSymbolUnsafe(), repository, false);
		GetLiveEMAsResponseMessage response = GetLiveEMAsResponseMessage.create();
		GetLiveEMAsResponseMessage.Serializer serializer = response.serializer(100 * 1024);
		if (error == null) {
			if (symbol != null) {
				int count = 0;
				XIterator<HistoricalEMA> iterator = null;
				switch (frequency) {
					case Second:
						iterator = symbol.getHistoricalSecondEMAs().iterator();
						break;
					case Minute:
						iterator = symbol.getHistoricalMinuteEMAs().iterator();
						break;
					case Hour:
						iterator = symbol.getHistoricalHourEMAs().iterator();
						break;
				}
				if (iterator != null) {
					while (iterator.hasNext()) {
						HistoricalEMA ema = iterator.next();
						ema.sync();
						serializer.emas(ema.getSerializedBuffer(), 0, ema.getSerializedBufferLength());
						count ++;
					}
				}
				serializer.symbol(symbolStr);
				serializer.empty(count == 0);
				if (_tracer.verbose)
					_tracer.log(count + " entries", Tracer.Level.VERBOSE);
			} else if (_tracer.verbose)
				_tracer.log("No data for symbol '" + symbolStr + "'", Tracer.Level.WARNING);
		} else {
			if (_tracer.verbose)
				_tracer.log("Error [" + error + "}", Tracer.Level.VERBOSE);
			serializer.status(error);
		}
		serializer.done();
		_messageSender.sendReply(request, response);
	}

	/**
	 * Clears all state: for each symbol it drains all six queues, disposing each record and
	 * counting it by kind and frequency, then removes and disposes the symbol.
	 */
	@EventHandler
	public final void onEODMessage(EODMessage message, Repository repository) {
		_tracer.log("<-- [EODMessage     ] " + message.toJsonString(), Tracer.Level.INFO);
		try {
			// Captured before the loop, because the loop empties the map.
			int symbolCount = repository.getSymbols().size();
			int numSecondSMAs = 0;
			int numMinuteSMAs = 0;
			int numHourSMAs = 0;
			int totalSMAs = 0;
			int numSecondEMAs = 0;
			int numMinuteEMAs = 0;
			int numHourEMAs = 0;
			int totalEMAs = 0;
			Iterator<Symbol> iterator;
			// a fresh iterator is taken on each pass since the symbol is removed from the map inside the loop
			while((iterator = repository.getSymbols().values().iterator()).hasNext()) {
				Symbol symbol = iterator.next();
				HistoricalSMA sma;
				while((sma = symbol.getHistoricalSecondSMAs().poll()) != null) {
					sma.dispose();
					numSecondSMAs++;
					totalSMAs++;
				}
				while((sma = symbol.getHistoricalMinuteSMAs().poll()) != null) {
					sma.dispose();
					numMinuteSMAs++;
					totalSMAs++;
				}
				while((sma = symbol.getHistoricalHourSMAs().poll()) != null) {
					sma.dispose();
					numHourSMAs++;
					totalSMAs++;
				}
				HistoricalEMA ema;
				while((ema = symbol.getHistoricalSecondEMAs().poll()) != null) {
					ema.dispose();
					numSecondEMAs++;
					totalEMAs++;
				}
				while((ema = symbol.getHistoricalMinuteEMAs().poll()) != null) {
					ema.dispose();
					numMinuteEMAs++;
					totalEMAs++;
				}
				while((ema = symbol.getHistoricalHourEMAs().poll()) != null) {
					ema.dispose();
					numHourEMAs++;
					totalEMAs++;
				}
				// Removal is required for the loop to end: each pass takes a fresh iterator, and
				// without it the same symbol would be found again indefinitely.
				repository.getSymbols().remove(symbol.getNameUnsafe());
				symbol.dispose();
			}
			_tracer.log("Cleared repository (symbol count = " + symbolCount + ", SMA {second = " + numSecondSMAs + ", minute=" + numMinuteSMAs + ", hour=" + numHourSMAs + ", total=" + totalSMAs + "}, EMA {second = " + numSecondEMAs + ", minute=" + numMinuteEMAs + ", hour=" + numHourEMAs + ", total=" + totalEMAs + "})", Tracer.Level.INFO);
		} finally {
			// Runs even if disposal throws, so is_eod_running never stays true after the handler
			// exits.
			_eodRunning = false;
		}
	}
}
