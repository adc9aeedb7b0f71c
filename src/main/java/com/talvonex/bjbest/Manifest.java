/*
 * Declares the app's JPush message permission name as a constant.
 */
package com.talvonex.bjbest;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talvonex.bjbest.permission.JPUSH_MESSAGE";
    }
}
