/*
 * Permission name strings kept as constants, so code can refer to them without repeating the
 * literals.
 */
package com.drarotra;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "br.com.arlsoft.pushclient.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.drarotra.permission.MAPS_RECEIVE";
    }
}
