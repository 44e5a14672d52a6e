/*
 * Callable that, when invoked, puts the given fragment in place of whatever sits in the
 * R.id.content container, commits, and always returns null.
 */
package com.app.wantoutiao.view.set;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.app.wantoutiao.R;

import java.util.concurrent.Callable;

class FragmentReplaceCallable implements Callable {

    FragmentReplaceCallable(AliFeedBackActivity activity, FragmentTransaction fragmentTransaction, Fragment fragment) {
        this.activity = activity;
        this.transaction = fragmentTransaction;
        this.fragment = fragment;
    }

    final AliFeedBackActivity activity;
    final FragmentTransaction transaction;
    final Fragment fragment;

    public Object call() throws Exception {
        transaction.replace(R.id.content,
                fragment);
        // commit() only schedules the transaction on the main thread, and it throws
        // IllegalStateException if the host activity's state has already been saved.
        transaction.commit();
        return null;
    }
}
