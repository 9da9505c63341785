// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
// The splash view shows its art (stubs/res) and counts down once it is on screen; a tap on it skips.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    static final long COUNTDOWN_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundResource(R.drawable.tt_ad_splash);
        Runnable timeOver = () -> listener.onAdTimeOver();
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onAdShow(view, 0);
                view.postDelayed(timeOver, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeCallbacks(timeOver);
            }
        });
        splashView.setOnClickListener(view -> listener.onAdSkip());
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
