// Stand-in for the Pangle (穿山甲) ad SDK: no network; ads are made from the slot that asks for them.
// A large-picture ad; its icon and picture are a blank PNG in the app's cache, which loads without network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    private static final String BLANK_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=";

    private final AdSlot slot;
    private final TTImage picture;

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.picture = new TTImage(blankPicture(context));
    }

    private static String blankPicture(Context context) {
        File file = new File(context.getCacheDir(), "tt_ad_blank.png");
        if (!file.exists()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(BLANK_PNG, Base64.DEFAULT));
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }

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
        return picture;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(picture);
    }

    /** Downloads are not made here. */
    public void setActivityForDownloadApp(Activity activity) {
    }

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
