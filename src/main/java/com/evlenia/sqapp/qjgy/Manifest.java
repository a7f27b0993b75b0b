/*
 * Declares the app's JPush message permission name as a constant.
 */
package com.evlenia.sqapp.qjgy;

public final class Manifest {
    
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evlenia.sqapp.qjgy.permission.JPUSH_MESSAGE";
    }
}
