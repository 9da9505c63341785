// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
// An express ad renders as a view of the slot's express size (dp), showing its art (stubs/res); an interstitial
// shows it in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private final int art;
    private ExpressAdInteractionListener listener;
    private View view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot, int art) {
        this.context = context;
        this.slot = slot;
        this.art = art;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering here always succeeds after a main-thread post and never calls onRenderFail, which
     * the real SDK can.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            view = new View(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                            resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
                }
            };
            view.setBackgroundResource(art);
            view.setMinimumWidth((int) (slot.expressWidth * density));
            view.setMinimumHeight((int) (slot.expressHeight * density));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    /**
     * Unlike the real SDK, this stub never calls onAdShow or onAdClicked for the interstitial.
     */
    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        if (listener instanceof AdInteractionListener) {
            dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        }
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
