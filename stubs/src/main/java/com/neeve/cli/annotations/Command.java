// Stand-in for the messaging platform's Command annotation (part of the in-process host stand-in),
// written from this project's callers: an operator command, which AepEngine.invokeCommand runs by name.
package com.neeve.cli.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {
    String name();
    String displayName() default "";
    String description() default "";
}
