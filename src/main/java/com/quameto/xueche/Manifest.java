/*
 * Exposes the app's push-receive permission name as a string constant.
 */
package com.quameto.xueche;

public final class Manifest {

    public static final class permission {

        public static final String MIPUSH_RECEIVE = "com.quameto.xueche.permission.MIPUSH_RECEIVE";
    }
}
