/*
 * Robolectric tests of TTSDK's reward video, interstitial, banner, feed and splash flows, run
 * against the ad SDK stub. The stub answers each load through a main-looper post and builds its
 * ads from the slot, so the tests call idle to let loads finish. They flip the stub's static
 * offline and skip flags to force errors and skipped videos. Results are read from the frame's
 * children, the latest dialog and the scripts that the bridge stub logged for the game.
 */
package com.rentetor.gldzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** TTSDK keeps its state in statics that outlive a test: each test first brings it to a state the code reaches. */
@RunWith(RobolectricTestRunner.class)
public class TTSDKTest {

    /**
     * The activity's ad frame, where the banner, feed and splash views are added.
     */
    private RelativeLayout frame;

    @Before
    public void start() {
        // Idling delivers the loads started during setup, such as the splash that the splash test
        // expects to find already loaded.
        frame = Robolectric.buildActivity(AppActivity.class).setup().get().getFrame();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game has been told through the bridge. */
    private static List<String> told() {
        // Holds every script logged since the test began, in order and with duplicates, which the
        // frequency and size checks rely on.
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void rewardVideoPlaysThePreloadedAdThenLoadsTheNext() {
        TTSDK.showRewardAd();
        idle();
        assertEquals(Collections.singletonList("nativeData.onWatchVideoSuc()"), told());

        // No idle is needed here: the idle above delivered the next reward ad, so this show plays
        // it at once and adds a second success.
        TTSDK.showRewardAd();
        assertEquals(2, Collections.frequency(told(), "nativeData.onWatchVideoSuc()"));
    }

    @Test
    public void rewardVideoSkippedIsNoSuccess() {
        // Reset right after the show, because the static flag would otherwise skip videos in later
        // loads and tests.
        TTRewardVideoAd.skip = true;
        TTSDK.showRewardAd();
        TTRewardVideoAd.skip = false;
        idle();
        assertEquals(Collections.singletonList("nativeData.onWatchVideoFail()"), told());
    }

    @Test
    public void rewardVideoLoadErrorTellsTheGame() {
        // An empty id makes the stub answer the load with an error, which reaches the game as a
        // failure; the id is restored before the assert so later loads work.
        TTSDK.setRewardID("");
        TTSDK.loadRewardAd();
        idle();
        TTSDK.setRewardID("reward");
        assertEquals(Collections.singletonList("nativeData.onWatchVideoFail()"), told());
    }

    @Test
    public void interstitialShowsOnceRenderedAndTellsTheGameWhenClosed() {
        // The hide and the empty-id preload bring the interstitial to its state after a failed
        // load, whatever earlier tests left behind.
        TTSDK.setInteractionID("");
        TTSDK.hideInteractionAd();
        TTSDK.perloadInteractionAd();
        idle();
        // Asked after a load error: it loads again and shows as soon as it renders.
        TTSDK.setInteractionID("interaction");
        TTSDK.showInteractionAd();
        idle();
        // Dismissing the stub's dialog fires onAdDismiss, which is when the game is told
        // onInteractionAdSuc.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        idle();
        assertEquals(Collections.singletonList("nativeData.onInteractionAdSuc()"), told());

        // The next one was preloaded: it shows at once, and hiding destroys it.
        TTSDK.showInteractionAd();
        Dialog second = ShadowDialog.getLatestDialog();
        // A different dialog shows that a fresh ad was displayed, not the first one reopened.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        TTSDK.hideInteractionAd();
        assertFalse(second.isShowing());

        // Hidden while the next one is preloaded: showing it still works.
        idle();
        TTSDK.hideInteractionAd();
        idle();
        TTSDK.showInteractionAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerShowsAtTheBottomOfTheFrameAndHides() {
        // Two calls must still leave a single banner view in the frame.
        TTSDK.showBanner();
        TTSDK.showBanner();
        assertEquals(1, frame.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getChildAt(0).getLayoutParams();
        // The banner is held at the bottom by the ALIGN_PARENT_BOTTOM rule of its RelativeLayout
        // params.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        TTSDK.hideBanner();
        // Hiding removes the view at once; after the idle a new banner has loaded, so the next
        // show adds it without waiting.
        assertEquals(0, frame.getChildCount());
        idle();
        TTSDK.showBanner();
        assertEquals(1, frame.getChildCount());
        TTSDK.hideBanner();
    }

    @Test
    public void feedShowsTheBoundLargePictureAdAndHides() {
        TTSDK.showFeed();
        TextView title = frame.findViewById(R.id.tv_listitem_ad_title);
        // The stub titles an ad "Ad " followed by the slot's code id, so this checks which code id
        // the feed slot was given.
        assertTrue(title.getText().toString().contains("YOUR_FEED_CODE_ID"));
        assertTrue(((TextView) frame.findViewById(R.id.tv_listitem_ad_desc)).getText().length() > 0);
        assertTrue(((TextView) frame.findViewById(R.id.tv_listitem_ad_source)).getText().length() > 0);
        TextView creative = frame.findViewById(R.id.btn_listitem_creative);
        // The stub's ads are of landing-page type, and for that type the creative button reads
        // 查看详情 and is visible.
        assertEquals("查看详情", creative.getText().toString());
        assertEquals(View.VISIBLE, creative.getVisibility());

        TTSDK.hideFeed();
        assertNull(frame.findViewById(R.id.tv_listitem_ad_title));
        idle();
        TTSDK.showFeed();
        assertTrue(frame.findViewById(R.id.tv_listitem_ad_title).isAttachedToWindow());
        TTSDK.hideFeed();

        // The next load fails (offline); a later showFeed loads again.
        TTAdNative.offline = true;
        idle();
        // Cleared before showFeed, so only the load answered during that idle fails and the new
        // load succeeds.
        TTAdNative.offline = false;
        TTSDK.showFeed();
        idle();
        assertNotNull(frame.findViewById(R.id.tv_listitem_ad_title));
        TTSDK.hideFeed();
    }

    @Test
    public void splashShowsInTheFrameUntilSkippedOrTimedOut() {
        // The splash loaded during setup is still held; loadSplashAd shows it inside a
        // splashparent container in the frame.
        assertTrue(TTSDK.hasSplashAd());
        TTSDK.loadSplashAd();
        ViewGroup parent = frame.findViewById(R.id.splashparent);
        assertEquals(1, parent.getChildCount());
        // In the stub a tap is a skip: it removes the container and tells the game onSplashFinish
        // once.
        parent.getChildAt(0).performClick();
        assertNull(frame.findViewById(R.id.splashparent));
        assertEquals(Collections.singletonList("nativeData.onSplashFinish()"), told());

        // A fresh splash is fetched and shown; with no tap, the stub's 3000 ms countdown ends
        // within the 10 s idleFor, which removes it and tells the game a second time.
        TTSDK.initSplashAd();
        idle();
        TTSDK.loadSplashAd();
        assertEquals(1, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, frame.getChildCount());
        assertEquals(2, told().size());

        // None loaded: the game is told at once.
        assertFalse(TTSDK.hasSplashAd());
        // A third script arrives at once, with no idle.
        TTSDK.loadSplashAd();
        assertEquals(3, told().size());
    }
}
