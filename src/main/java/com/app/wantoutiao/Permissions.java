/*
 * Builds the push-receive permission name by appending a suffix to APPLICATION_ID.
 */
package com.app.wantoutiao;

public final class Permissions {
    public final static class PushPermission {
        public static final String receivePermission = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
