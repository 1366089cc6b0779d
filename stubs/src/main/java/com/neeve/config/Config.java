// Stand-in for the messaging platform's Config, written from this project's callers: values come from
// Java system properties (-Dname=value), else the default.
package com.neeve.config;

public final class Config {
    private Config() {}

    public static boolean getValue(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getValue(String name, int defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    /** The stand-in keeps pooled objects' memory between uses. */
    public static boolean conserveMemory() {
        return false;
    }
}
