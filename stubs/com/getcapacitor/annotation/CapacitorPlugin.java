// Stands in for Capacitor's CapacitorPlugin.
package com.getcapacitor.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
    /**
     * Required here, while Capacitor's has a default.
     */
    String name();
}
