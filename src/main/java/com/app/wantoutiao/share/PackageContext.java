/*
 * Wraps a Context but reports the constructor's package name, and returns itself as application
 * context so that name holds there too.
 */
package com.app.wantoutiao.share;

import android.content.Context;
import android.content.ContextWrapper;

public class PackageContext extends ContextWrapper {
    private String packageName;

    public PackageContext(Context base, String pkgName) {
        super(base);
        packageName = pkgName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
