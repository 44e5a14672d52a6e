// Stand-in for the Otto ad SDK's video UI update listener (a marker).
package com.uk.ads.common.video;

public interface OttoVideoUpdateUIListener {
}
