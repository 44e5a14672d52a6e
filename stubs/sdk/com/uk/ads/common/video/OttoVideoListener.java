// Stand-in for the Otto ad SDK's video listener (a marker).
package com.uk.ads.common.video;

public interface OttoVideoListener {
}
