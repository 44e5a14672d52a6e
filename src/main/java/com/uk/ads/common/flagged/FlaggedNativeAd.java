/*
 * Wraps a native ad with a boolean flag fixed at construction; every ad call still goes through
 * the inherited forwarding to the wrapped object.
 */
package com.uk.ads.common.flagged;

import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.common.tinker.TinkerObject;

public class FlaggedNativeAd extends OttoNativeAd {
    private boolean enabled;

    public FlaggedNativeAd(TinkerObject object, boolean enabled) {
        super(object);
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
