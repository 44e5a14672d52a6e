// Stand-in for the Otto ad SDK's ad view listener (a marker).
package com.uk.ads.common.view;

public interface OttoAdListener {
}
