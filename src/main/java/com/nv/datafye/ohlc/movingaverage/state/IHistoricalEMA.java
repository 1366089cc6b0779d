package com.nv.datafye.ohlc.movingaverage.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.rog.IRogNode;
import com.neeve.rog.IRogQueueElement;
import com.nv.datafye.roe.IEMAFields;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.MALine;

/**
 * One queued EMA entry. Every scalar property comes with has and clear methods, so callers can
 * test whether it is set rather than trust a default such as 0.
 */
@AdmGenerated(compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
public interface IHistoricalEMA extends IRogNode, IEMAFields, IRogQueueElement {

    // Property timestamp: time as (long)
    public void setTimestamp(long val);

    public long getTimestamp();

    public void clearTimestamp();

    public boolean hasTimestamp();

    // Property price: price as (double)
    public void setPrice(double val);

    public double getPrice();

    public void clearPrice();

    public boolean hasPrice();

    // Property macd: MACD line, trend line (double)
    public void setMacd(double val);

    public double getMacd();

    public void clearMacd();

    public boolean hasMacd();

    // Property zeroCrossover: (MACrossOver)
    /**
     * Crossover status with zero line 
     */
    public void setZeroCrossover(MACrossOver val);

    public MACrossOver getZeroCrossover();

    public void clearZeroCrossover();

    public boolean hasZeroCrossover();

    // Property signalCrossover: (MACrossOver)
    /**
     * Signal line crossover 
     */
    public void setSignalCrossover(MACrossOver val);

    public MACrossOver getSignalCrossover();

    public void clearSignalCrossover();

    public boolean hasSignalCrossover();

    // Property zeroLineCrossover: (MACrossOver)
    /**
     * Slow line crossover with zero line 
     */
    public void setZeroLineCrossover(MACrossOver val);

    public MACrossOver getZeroLineCrossover();

    public void clearZeroLineCrossover();

    public boolean hasZeroLineCrossover();

    // Property slowLine: slowLine (MA line) 
    public void setSlowLine(MALine val);

    public void lendSlowLine(MALine instance);

    public MALine getSlowLine();

    public void getSlowLineTo(MALine out);

    public MALine takeSlowLine();

    public boolean hasSlowLine();

    public void clearSlowLine();

    // Property fastLine: fast line (MA line) 
    public void setFastLine(MALine val);

    public void lendFastLine(MALine instance);

    public MALine getFastLine();

    public void getFastLineTo(MALine out);

    public MALine takeFastLine();

    public boolean hasFastLine();

    public void clearFastLine();

    // Property signalLine: Signal line (MA line) 
    public void setSignalLine(MALine val);

    public void lendSignalLine(MALine instance);

    public MALine getSignalLine();

    public void getSignalLineTo(MALine out);

    public MALine takeSignalLine();

    public boolean hasSignalLine();

    public void clearSignalLine();
}
