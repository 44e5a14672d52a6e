/*
 * Shows one fragment at a time in a container, adding each fragment to the FragmentManager only
 * the first time its tab is selected. The constructor adds fragment 0, and currentIndex starts at
 * 0. selectTab first shows the chosen fragment and hides the others through updateVisibility,
 * which commits one transaction per fragment. It then adds the new fragment if it is not yet
 * added, calling onStop on the old one and onStart on a new one that is already added. Every
 * commit allows state loss.
 */
package com.app.wantoutiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 用以管理Fragment的add、hide、show
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private int containerId;
    private int currentIndex;

    private int tabCount;
    private List<Fragment> fragments;
    private FragmentSwitcher.OnTabCheckedListener listener;

    /**
     * fragments must contain at least one entry, because index 0 is read at once.
     */
    public FragmentSwitcher(FragmentManager fm, List<Fragment> fragments, int containerId, int tabCount) {
        this.fragments = fragments;
        this.tabCount = tabCount;
        this.fragmentManager = fm;
        this.containerId = containerId;

        //添加第一个fragment
        Fragment firstFragment = fragments.get(0);
        if (!firstFragment.isAdded()) {
            FragmentTransaction transaction = newTransaction(0);
            transaction.add(containerId, firstFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void selectTab(int tabPosition) {
        // Selecting the current tab again does nothing.
        if (currentIndex != tabPosition) {
            // Captured before updateVisibility changes currentIndex, so this is still the outgoing
            // fragment.
            Fragment oldFragment = getCurrentFragment();
            updateVisibility(tabPosition);

            // Only the pass where i equals tabPosition does any work; a tabPosition at or beyond
            // tabCount still changes visibility and currentIndex but adds nothing.
            for (int i = 0; i < tabCount; i++) {
                if (tabPosition == i) {
                    Fragment addFragment = fragments.get(i);
                    FragmentTransaction transaction = newTransaction(i);
                    oldFragment.onStop();
                    if (addFragment.isAdded()) {
                        addFragment.onStart();
                    } else {
                        transaction.add(containerId, addFragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    private void updateVisibility(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = newTransaction(index);
            if (index == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }

        // Updated after the commits, so getCurrentFragment returns the newly shown fragment from
        // here on.
        currentIndex = index;
    }

    /**
     * The index argument is not used; each call just begins a fresh transaction.
     */
    private FragmentTransaction newTransaction(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        return transaction;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public FragmentSwitcher.OnTabCheckedListener getListener() {
        return listener;
    }

    public void setListener(FragmentSwitcher.OnTabCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnTabCheckedListener {
        void onTabChanged(RadioGroup group, int oldTabId, int currTabId);
    }
}
