// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
// Every load answers later on the main thread: an error when offline or for an empty code id, else the slot's ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class TTAdNative {

    static final int ERROR_NO_CODE_ID = -1;
    static final int ERROR_NETWORK = -2;

    /** Whether the device is offline; only a test's own call sets it. */
    public static boolean offline;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, () -> listener.onFeedAdLoad(ads(slot, () -> new TTFeedAd(context, slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, R.drawable.tt_ad_banner);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, R.drawable.tt_ad_interstitial);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int art) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(ads(slot, () -> new TTNativeExpressAd(context, slot, art))));
    }

    /** As many ads as the slot asks for. */
    private static <T> List<T> ads(AdSlot slot, Supplier<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(make.get());
        }
        return ads;
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable deliver) {
        mainHandler.post(() -> {
            if (offline) {
                listener.onError(ERROR_NETWORK, "network error");
            } else if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "empty code id");
            } else {
                deliver.run();
            }
        });
    }
}
