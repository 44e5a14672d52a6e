/*
 * One-method callback; OttoAdView.close calls it when one has been set.
 */
package com.uk.ads.common.view;

public interface OneStepShowAdListener {
    void close();
}
