/*
 * Declares the package's cloud-to-device message permission name as a string constant.
 */
package com.share.jesusgif;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.share.jesusgif.permission.C2D_MESSAGE";
    }
}
