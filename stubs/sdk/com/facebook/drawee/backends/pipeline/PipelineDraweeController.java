// Stand-in for Fresco's PipelineDraweeController: fetches its request through the stand-in pipeline and shows the result in its view.
package com.facebook.drawee.backends.pipeline;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.atomic.AtomicInteger;

class PipelineDraweeController implements DraweeController {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final String id = String.valueOf(IDS.getAndIncrement());
    private final ImageRequest request;
    private final ControllerListener<? super ImageInfo> listener;
    private SimpleDraweeView view;

    PipelineDraweeController(ImageRequest request, ControllerListener<? super ImageInfo> listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onAttach(final SimpleDraweeView target) {
        view = target;
        target.getHierarchy().reset(target);
        if (listener != null) {
            listener.onSubmit(id, null);
        }
        // Results come on the main looper; one that arrives after the view got another controller is dropped.
        Fresco.getImagePipeline().fetchDecodedImage(request, target.getContext()).subscribe(
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (view == target) {
                            CloseableImage image = dataSource.getResult().get();
                            target.getHierarchy().setImage(target, image.getUnderlyingBitmap());
                            if (listener != null) {
                                listener.onFinalImageSet(id, image, null);
                            }
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (view == target) {
                            target.getHierarchy().setFailure(target);
                            if (listener != null) {
                                listener.onFailure(id, dataSource.getFailureCause());
                            }
                        }
                    }
                }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void onDetach() {
        view = null;
        if (listener != null) {
            listener.onRelease(id);
        }
    }
}
