// Stand-in for the messaging platform's EventHandler annotation (part of the in-process host stand-in),
// written from this project's callers: the engine dispatches a message to the handler whose first
// parameter is of the message's type.
package com.neeve.aep.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
