// Stand-in for the Otto ad SDK's ad loader listener.
package com.uk.ads.common.nati;

import java.util.List;

public interface OttoAdLoaderListener<T> {
    void onAdLoadSuccess(List<T> ads);

    void onAdLoadFailed(int code, String msg);
}
