/*
 * Typed queue interface whose elements are HistoricalSMA; it declares no members beyond IRogQueue.
 */
package com.nv.datafye.ohlc.movingaverage.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.rog.IRogQueue;

@AdmGenerated(compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
public interface IHistoricalHourSMAs extends IRogQueue<HistoricalSMA> {

}
