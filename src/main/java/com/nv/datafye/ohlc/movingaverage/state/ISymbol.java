/*
 * Declares the contract for one symbol entry that can sit in a string-keyed map as a container
 * node. The entry holds a name, which can be read and written as a String or through several
 * XString-based forms, and can be cleared or tested for presence. It also exposes read-only
 * getters for six child containers of historical SMA and EMA entries, one each for second, minute
 * and hour granularity.
 */
package com.nv.datafye.ohlc.movingaverage.state;

@com.neeve.adm.runtime.annotations.AdmGenerated(date="3/15/24, 10:15 AM",buildInfo="nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)",admVersion="nvx-rumi-adm v4.0 (build 525)", compatLevel="5.0.0")
public interface ISymbol extends com.neeve.rog.IRogContainerNode, com.neeve.rog.IRogStringMapElement {

	// Methods for the Name field
	public void setName(String val);
	public String getName();
	/**
	 * JsonIgnore keeps each XString-based name accessor out of Jackson mapping, so JSON can only
	 * see the String getter and setter.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void lendName(com.neeve.lang.XString val);
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void setNameFrom(long val);
	@com.fasterxml.jackson.annotation.JsonIgnore
	public <T extends com.neeve.lang.XString> T getNameTo(com.neeve.lang.IXStringFactory<T> val);
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void setNameFrom(com.neeve.lang.XString val);
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void getNameTo(com.neeve.lang.XString val);
	@com.fasterxml.jackson.annotation.JsonIgnore
	public com.neeve.lang.XString getNameUnsafe();
	/**
	 * hasName reports whether the name field is set, which lets callers tell an unset name from
	 * one that was cleared.
	 */
	public void clearName();
	public boolean hasName();

	// Methods for the HistoricalSecondSMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalSecondSMAs getHistoricalSecondSMAs();

	// Methods for the HistoricalMinuteSMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalMinuteSMAs getHistoricalMinuteSMAs();

	// Methods for the HistoricalHourSMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalHourSMAs getHistoricalHourSMAs();

	// Methods for the HistoricalSecondEMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalSecondEMAs getHistoricalSecondEMAs();

	// Methods for the HistoricalMinuteEMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalMinuteEMAs getHistoricalMinuteEMAs();

	// Methods for the HistoricalHourEMAs field
	public com.nv.datafye.ohlc.movingaverage.state.HistoricalHourEMAs getHistoricalHourEMAs();
}
