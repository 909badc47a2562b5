/*
 * Wraps one smart-size banner AdView for an activity. The constructor builds the view, lays an
 * empty vertical LinearLayout over the activity's content, registers a logging listener and
 * requests the first ad at once. The ad is requested while it is off screen, and showBannerAD and
 * hideBannerAD later add the view to that layout or remove it, on the UI thread. The host activity
 * must forward its resume, pause and destroy callbacks to the matching methods here.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdmobBanner {
    private final String TAG = "AdmobBanner";
    /**
     * Ad unit id given to the AdView; it is read only in the constructor.
     */
    String ADMOB_ID = null;
    /**
     * When true, InitBannerAd also registers this device's hashed id as a test device.
     */
    boolean DEBUG = false;
    Activity _activity;
    AdView _adview;

    /**
     * Holds the banner only while it is shown; it is created once and never replaced.
     */
    private LinearLayout layout;

    public AdmobBanner(Activity activity, String unit_id, boolean debug){
        _activity = activity;
        ADMOB_ID = unit_id;
        DEBUG = debug;
        _adview = new AdView(activity);
        _adview.setAdSize(AdSize.SMART_BANNER);
        _adview.setAdUnitId(ADMOB_ID);

        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout is added over the existing content view rather than replacing it. It is sized
        // to its children across and fills the full height down.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The listener is set before the first request so that the result of InitBannerAd gets
        // logged. Both callbacks only log; neither one retries.
        _adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "load success banner admob");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "fail load ad, " + errorCode);
            }
        });

        // Loading starts right away, so an ad may already be ready when showBannerAD is first
        // called.
        InitBannerAd();

    }

    /**
     * Builds one request and loads it into the banner on the UI thread. runOnUiThread runs the
     * code at once when already on that thread and posts it otherwise. Each call sends a new
     * request.
     */
    public void InitBannerAd(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String myDeviceId = "";
                // Only in debug mode is the secure Android id read and hashed with md5. The hash
                // is upper-cased to match the hex form of the fixed list below.
                if(DEBUG){
                    String android_id = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    myDeviceId = AdmobBanner.md5(android_id).toUpperCase();
                }
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
                        .addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
                        .addTestDevice("EC62FC65180A790B5646AAFC3920A8C1")
                        .addTestDevice("348524C10FF83A82E72CD5F5839607D0")
                        .addTestDevice("73CDDB8CD15B4E851094D8371F003B71")
                        .addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5")
                        .addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4")
                        .addTestDevice("B52A607F2BAEAC14BFBA34866AA1B93D")
                        .addTestDevice("EBE42D1AE16D393B5DF9E88C328FF02D")
                        .addTestDevice("4A6A51B5A29D347B40755D935A0CF075")
                        .addTestDevice("B47D65D7DE10EF6FFD2CDD5F4F0A2281")
                        .addTestDevice("48760399760CC371D3610CA57AD017AC")
                        .addTestDevice("A919516918C61880DAEB475BB63EC4B6")
                        .addTestDevice("54AC0218A52ED77D9F2240FC8726987A")
                        .addTestDevice("BFBA061429A071409306776013CF1983")
                        .addTestDevice("C74F972F44D5867464AF02CF3D4EA9AC")
                        .addTestDevice("95BFF63F0F88F1D2B2E282DB2202442F")
                        .addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
                        .addTestDevice("4C0316DF76D76754FECC91485E2CE2D7")
                        .addTestDevice("88CF504319A94FF9D1C2237188F40075")
                        .addTestDevice("5F5E1196BA9406C419F00A6BC6C7D478")
                        .addTestDevice("4C2DD8431C00595D0E4B950A08D18FF9")
                        .addTestDevice(myDeviceId)
                        .build();
                _adview.loadAd(adRequest);
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of s's bytes in the platform default charset. The 16-byte
     * digest gives 32 characters. It returns an empty string when MD5 is unavailable. s must not
     * be null.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte to 0 to 255. For example, byte -1 gives
                // 255 and so ff; without the mask, toHexString would give ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads one-digit values so each byte yields two characters; for example, 0x0A
                // gives a, which becomes 0a.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.e("ADD TEST DEVICE", "ADD TEST DEVICE ERROR!!");
        }
        return "";
    }

    /**
     * Attaching the view to the layout is what puts it on screen. A second call without
     * hideBannerAD in between makes addView throw, because the view already has a parent; the
     * catch only prints the stack trace.
     */
    public void showBannerAD(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    layout.addView(_adview);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Detaches the banner but keeps the AdView and its request, so a later showBannerAD can add it
     * back without loading again.
     */
    public void hideBannerAD(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    layout.removeView(_adview);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards the activity's resume to the AdView; call this from the activity's matching
     * callback.
     */
    public void onResume(){
        if(_adview!=null){
            _adview.resume();
        }
    }
    /**
     * Forwards the activity's pause to the AdView; call this from the activity's onPause.
     */
    public void onPause(){
        if(_adview!=null){
            _adview.pause();
        }
    }
    /**
     * Releases the AdView; call this from the activity's onDestroy.
     */
    public void onDestroy(){
        if(_adview!=null){
            _adview.destroy();
        }
    }
}
