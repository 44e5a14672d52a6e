// Stand-in for the Otto ad SDK's coded-call object interface.
package com.uk.ads.common.tinker;

public interface TinkerObject {
    Object invoke(int code, Object... args);
}
