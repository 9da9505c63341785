/*
 * Robolectric test that setting up the activity attaches its ad frame under the window's decor
 * view and leaves TTSDK reporting a loaded splash ad.
 */
package com.rentetor.gldzz;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startShowsTheFrameAndInitialisesTheSdks() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drains the main looper so work posted during setup, such as the ad stub's load answers,
        // has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFrame().isAttachedToWindow());
        assertSame(activity.getWindow().getDecorView(), activity.getFrame().getRootView());
        assertTrue(TTSDK.hasSplashAd());
    }
}
