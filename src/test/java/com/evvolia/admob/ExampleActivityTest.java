/*
 * Runs ExampleActivity under Robolectric and checks that, after the queued loads complete, the
 * banner sits in a holder under the content view, the middle ad is hidden and the interstitial has
 * loaded. It then checks that the activity's pause, resume and destroy reach the banner and middle
 * views, using the Ads log lines from the stub AdView.
 */
package com.evvolia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void showsTheBannerKeepsTheOthersReadyAndForwardsTheLifecycle() {
        // Also echoes log output to the console; the assertions do not depend on it.
        ShadowLog.stream = System.out;
        // The device's part: a real device always has an ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "example-device");
        // setup() runs onCreate and onResume, and onResume already forwards a resume to the banner
        // and the middle ad.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();
        // Delivers the posted load results, which lets the interstitial log "load success".
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bannerHolder = (ViewGroup) activity.banner._adview.getParent();
        assertEquals(content, bannerHolder.getParent());
        assertEquals(View.GONE, activity.middle._adview.getVisibility());
        assertTrue(AdmobTest.messages("AdmobIntestitial").contains("load success"));

        // Each step is forwarded by ExampleActivity to the banner and the middle ad only, so the
        // interstitial's unit id is never checked here.
        controller.pause().resume().destroy();
        for (String call : new String[] {"resume", "pause", "destroy"}) {
            // The stub logs "AdView <call> <ad unit id>", for example "AdView pause
            // example-middle".
            assertTrue(AdmobTest.messages("Ads").contains("AdView " + call + " example-banner"));
            assertTrue(AdmobTest.messages("Ads").contains("AdView " + call + " example-middle"));
        }
    }
}
