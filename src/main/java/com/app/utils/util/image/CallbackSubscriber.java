package com.app.utils.util.image;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import callback.PrefetchCallback;

/**
 * Tells the prefetch callback once the image has been fetched. A failure is not reported.
 */
class CallbackSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final ImageLoader owner;
    final PrefetchCallback callback;

    CallbackSubscriber(ImageLoader imageLoader, PrefetchCallback callback) {
        this.owner = imageLoader;
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource.isFinished() && callback != null) {
            callback.onLoaded();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // failed
    }
}
