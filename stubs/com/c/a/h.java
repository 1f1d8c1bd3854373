/*
 * Stand-in for an event bus's subscribe annotation (shrunk name): marks a public method with one
 * parameter, the event type it handles.
 */
package com.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface h {
}
