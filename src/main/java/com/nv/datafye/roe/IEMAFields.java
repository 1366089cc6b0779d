package com.nv.datafye.roe;

/** The fields of an exponential moving average entry. */
public interface IEMAFields {
}
