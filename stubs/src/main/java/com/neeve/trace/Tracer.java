// Stand-in for the messaging platform's Tracer, written from this project's callers: writes lines to
// standard error at or above the level named by the system property nv.trace (default INFO).
package com.neeve.trace;

import com.neeve.config.Config;

public class Tracer {
    /** From the most detailed to the most severe. */
    public enum Level { DEBUG, VERBOSE, CONFIG, INFO, WARNING }

    public final boolean debug;
    public final boolean verbose;
    private final String _name;
    private final Level _level;

    private Tracer(String name, Level level) {
        _name = name;
        _level = level;
        debug = level == Level.DEBUG;
        verbose = level.compareTo(Level.VERBOSE) <= 0;
    }

    public static Tracer get(String name) {
        return new Tracer(name, Level.valueOf(System.getProperty("nv.trace", "INFO").trim().toUpperCase()));
    }

    public void log(String message, Level level) {
        if (level.compareTo(_level) >= 0) System.err.println("[" + _name + "] " + level + " " + message);
    }
}
