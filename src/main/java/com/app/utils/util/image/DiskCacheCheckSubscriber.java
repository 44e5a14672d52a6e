/*
 * Copies the result of an asynchronous disk-cache check into the owning ImageLoader's cachedOnDisk
 * flag once the data source reports it finished; a failure leaves the flag as it was.
 */
package com.app.utils.util.image;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

class DiskCacheCheckSubscriber extends BaseDataSubscriber<Boolean> {

    final ImageLoader owner;

    DiskCacheCheckSubscriber(ImageLoader imageLoader) {
        this.owner = imageLoader;
    }

    @Override
    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
        if (dataSource.isFinished()) {
            owner.cachedOnDisk = dataSource.getResult();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<Boolean> dataSource) {
        // failed
    }

}
