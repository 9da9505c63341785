// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
