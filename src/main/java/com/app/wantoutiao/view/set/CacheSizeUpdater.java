/*
 * Posted by CacheSizeThread through runOnUiThread, so the label is written on the UI thread; a
 * size of 3.0 shows as "3.0MB".
 */
package com.app.wantoutiao.view.set;

class CacheSizeUpdater implements Runnable {

    CacheSizeUpdater(CacheSizeThread owner, double size) {
        this.owner = owner;
        this.sizeMb = size;
    }

    final double sizeMb;
    final CacheSizeThread owner;

    public void run() {
        owner.activity.cacheSizeView.setText(sizeMb + "MB");
    }
}
