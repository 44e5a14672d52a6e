package com.app.utils.util.image;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Once the image is fetched (and so in the disk cache), hands the cached file to the view. A
 * failure leaves the view empty.
 */
class SubsamplingSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final ImageLoader owner;
    final String path;
    final SubsamplingScaleImageView view;

    SubsamplingSubscriber(ImageLoader imageLoader, String path, SubsamplingScaleImageView view) {
        this.owner = imageLoader;
        this.path = path;
        this.view = view;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource.isFinished()) {
            owner.loadRegionDecoder(path, view);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // failed
    }
}
