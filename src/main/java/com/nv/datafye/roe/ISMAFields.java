package com.nv.datafye.roe;

/** The fields of a simple moving average entry. */
public interface ISMAFields {
}
