/*
 * Binds the generic string-keyed map contract to Symbol values and adds no members of its own.
 */
package com.nv.datafye.ohlc.movingaverage.state;

@com.neeve.adm.runtime.annotations.AdmGenerated(date="3/15/24, 10:15 AM",buildInfo="nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)",admVersion="nvx-rumi-adm v4.0 (build 525)", compatLevel="5.0.0")
public interface ISymbols extends com.neeve.rog.IRogStringMap<Symbol> {
}
