// Stand-in for the messaging platform's AppHAPolicy annotation (part of the in-process host stand-in),
// written from this project's callers. The stand-in does not replicate.
package com.neeve.server.app.annotations;

import com.neeve.aep.AepEngine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppHAPolicy {
    AepEngine.HAPolicy value();
}
