// Stand-in for the ad SDK's callback interface.
package com.solbevex.ad;

import java.util.List;

public interface Listener {
    default void onLoaded(List<?> data) {}

    default void onLoaded() {}

    default void onClicked() {}

    default void onClosed() {}

    void onError(int code, String msg);

    void onExposed();

    default void onRequest() {}

    default void onRewardVerify(boolean verify) {}

    default void onVideoCached() {}
}
