/*
 * Holds the app's custom permission name as a string constant.
 */
package com.zaltavan.gift;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.zaltavan.gift.permission.JPUSH_MESSAGE";
    }
}
