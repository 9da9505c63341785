// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
// A large-picture ad; its icon and picture are the stand-in's PNGs (stubs/res), copied to the app's cache, which
// load without network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    private final AdSlot slot;
    private final TTImage icon;
    private final TTImage picture;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.icon = new TTImage(artFile(context, R.drawable.tt_ad_icon, "tt_ad_icon.png"));
        this.picture = new TTImage(artFile(context, R.drawable.tt_ad_picture, "tt_ad_picture.png"));
    }

    private static String artFile(Context context, int art, String name) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            try (InputStream in = context.getResources().openRawResource(art)) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Always large-picture in this stub; the real SDK reports each ad's own image mode.
     */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public String getTitle() {
        return "Ad " + slot.codeId;
    }

    public String getDescription() {
        return "An ad of slot " + slot.codeId;
    }

    public String getSource() {
        return "Source of " + slot.codeId;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(picture);
    }

    /** Downloads are not made here. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /**
     * Here onAdShow fires as soon as the views are registered; the real SDK reports the show when
     * the ad is actually displayed.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        listener.onAdShow(this);
    }
}
