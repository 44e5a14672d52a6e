/*
 * One-method close callback, shaped the same as OneStepShowAdListener.
 */
package com.uk.ads.common.view;

public interface OneStepShowListener {
    void close();
}
