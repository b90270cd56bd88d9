/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.telvinix.warmtime;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.telvinix.warmtime.permission.JPUSH_MESSAGE";
    }
}
