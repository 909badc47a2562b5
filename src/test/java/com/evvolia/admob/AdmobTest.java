/*
 * Robolectric tests for the three ad helpers, each run on a fresh Activity whose ANDROID_ID is set
 * to "abc". The stubbed ad SDK posts load results and interstitial closes to the main looper, so a
 * test calls idle() before it checks anything those callbacks cause. Checks look either at the
 * view tree under android.R.id.content or at ShadowLog messages, read per tag in the order they
 * were logged.
 */
package com.evvolia.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    /**
     * The md5 test expects this result for "abc", the same string setUp stores as ANDROID_ID, and
     * the debug-mode test looks for its uppercase form in the Ads log.
     */
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";
    private Activity activity;

    /**
     * Gives the message texts for one tag in log order, so tests can compare positions with
     * lastIndexOf. It is package-private and static so that ExampleActivityTest can reuse it.
     */
    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Runs what is queued on the main looper, where the stub SDK posts its load results and
     * onAdClosed, so no listener fires until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so its content view exists
        // before any helper is built.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
    }

    @Test
    public void bannerIsAddedToItsHolderOnShowAndTakenOutOnHide() {
        AdmobBanner banner = new AdmobBanner(activity, "banner", false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner constructor must have added its vertical holder as the content view's last
        // child, and the holder stays empty until the banner is shown.
        LinearLayout holder = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(LinearLayout.VERTICAL, holder.getOrientation());
        assertEquals(0, holder.getChildCount());
        idle();
        assertTrue(messages("AdmobBanner").contains("load success banner admob"));

        // A hide before any show, and then two shows, must still leave exactly one child; the two
        // hides after that must leave none.
        banner.hideBannerAD();
        banner.showBannerAD();
        banner.showBannerAD();
        assertEquals(1, holder.getChildCount());
        assertEquals(banner._adview, holder.getChildAt(0));
        banner.hideBannerAD();
        banner.hideBannerAD();
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void middleAdStaysInItsHolderAndOnlyChangesVisibility() {
        AdmobMiddle middle = new AdmobMiddle(activity, "middle", false);
        // The middle ad's holder must sit directly under the content view, and the ad starts GONE.
        ViewGroup holder = (ViewGroup) middle._adview.getParent();
        assertEquals(activity.findViewById(android.R.id.content), holder.getParent());
        assertEquals(View.GONE, middle._adview.getVisibility());

        middle.showMiddleAD();
        middle.showMiddleAD();
        assertEquals(View.VISIBLE, middle._adview.getVisibility());
        middle.hideMiddleAD();
        middle.hideMiddleAD();
        assertEquals(View.GONE, middle._adview.getVisibility());
        // Hiding only changes visibility, so the holder still has its one child.
        assertEquals(1, holder.getChildCount());
    }

    @Test
    public void interstitialIsKeptLoadedAheadAndShownOnlyWhenLoaded() {
        AdmobIntestitial interstitial = new AdmobIntestitial(activity, "interstitial", false);
        // The load is still queued, so isLoaded() is false: the helper must request a load and
        // must not call show.
        interstitial.showInterstitial();
        assertTrue(messages("AdmobIntestitial").contains("call load in showInterstitial"));
        assertFalse(messages("AdmobIntestitial").contains("call show"));

        idle();
        assertTrue(messages("AdmobIntestitial").contains("load success"));
        // After a load succeeds, loadInterstitial must log no new "call load", so the last index
        // stays the same.
        int requests = messages("AdmobIntestitial").lastIndexOf("call load");
        interstitial.loadInterstitial();
        assertEquals(requests, messages("AdmobIntestitial").lastIndexOf("call load"));

        interstitial.showInterstitial();
        List<String> shown = messages("AdmobIntestitial");
        // Showing must log "call show" and then at once "call load" as the last two messages.
        assertEquals("call show", shown.get(shown.size() - 2));
        assertEquals("call load", shown.get(shown.size() - 1));
        assertTrue(messages("Ads").contains("InterstitialAd show interstitial"));
        idle();
        // idle() runs the posted onAdClosed, which the helper must log as "ad closed and load".
        assertTrue(messages("AdmobIntestitial").contains("ad closed and load"));
        int afterClose = messages("AdmobIntestitial").size();
        interstitial.loadInterstitial();
        // After the close, the test expects loadInterstitial to log nothing at all.
        assertEquals(afterClose, messages("AdmobIntestitial").size());
    }

    @Test
    public void interstitialWithNoAdUnitIdFailsToLoad() {
        // The stub fails any load whose ad unit id is null or empty, passing error code 1.
        new AdmobIntestitial(activity, "", false);
        idle();
        assertTrue(messages("AdmobIntestitial").contains("load fail"));
    }

    @Test
    public void debugModeAddsThisDeviceToTheTestDevices() {
        String device = ABC_MD5.toUpperCase();
        new AdmobBanner(activity, "banner", true);
        new AdmobMiddle(activity, "middle", true);
        new AdmobIntestitial(activity, "interstitial", true);
        new AdmobBanner(activity, "plain-banner", false);
        new AdmobMiddle(activity, "plain-middle", false);
        new AdmobIntestitial(activity, "plain-interstitial", false);
        for (String message : messages("Ads")) {
            // Each Ads message must hold the uppercase device id exactly when it does not come
            // from a "plain-" unit; for example, the load of "banner" must hold it and the load of
            // "plain-banner" must not.
            assertEquals(message, !message.contains("plain-"), message.contains(device));
        }
        // Six helpers were built, so the test expects exactly one Ads message from each.
        assertEquals(6, messages("Ads").size());
    }

    @Test
    public void md5HelpersGiveThePaddedLowercaseHex() {
        // All three classes must give the same 32-character lowercase hex for "abc".
        assertEquals(ABC_MD5, AdmobBanner.md5("abc"));
        assertEquals(ABC_MD5, AdmobMiddle.md5("abc"));
        assertEquals(ABC_MD5, AdmobIntestitial.md5("abc"));
    }
}
