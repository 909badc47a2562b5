/*
 * Shows a medium-rectangle AdView that is switched on and off by its visibility. The constructor
 * adds the view to a full-screen vertical LinearLayout placed over the activity's content, hides
 * it, registers a logging listener and requests an ad at once. The AdView stays in the layout for
 * the object's whole life. showMiddleAD and hideMiddleAD only switch it between VISIBLE and GONE
 * on the UI thread. The host activity must forward its resume, pause and destroy callbacks to the
 * matching methods here.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdmobMiddle {
    final String TAG = "AdmobMiddle";
    Activity _activity;
    /**
     * Ad unit id set on the AdView in the constructor.
     */
    final String ADMOB_ID;
    /**
     * When true, InitAd adds this device's hashed id as a test device.
     */
    final boolean DEBUG;
    AdView _adview;
    /**
     * Container for the rectangle; it holds the view from construction on.
     */
    private LinearLayout layout;
    public AdmobMiddle(Activity activity, String unit_id, boolean debug){
        _activity = activity;
        ADMOB_ID = unit_id;
        DEBUG = debug;
        _adview = new AdView(activity);
        _adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
        _adview.setAdUnitId(ADMOB_ID);

        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Fills the whole screen over the existing content. In a vertical LinearLayout with
        // default gravity, the rectangle sits at the top-left.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is added once here, so showing and hiding never need addView or removeView.
        layout.addView(_adview);
        // Hidden before any ad loads, so the rectangle appears only after showMiddleAD. GONE also
        // keeps it from taking space in the layout.
        hideMiddleAD();


        // The listener is set before InitAd so that the first load result is logged. Neither
        // callback retries or changes the visibility.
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
        InitAd();
    }

    /**
     * Builds and loads one request on the UI thread. runOnUiThread runs the code directly when
     * already on that thread and posts it otherwise. Each call sends a fresh request for the same
     * AdView.
     */
    public void InitAd() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String myDeviceId = "";
                // Only in debug mode is the secure Android id hashed with md5 and upper-cased, to
                // match the hex form of the fixed test list.
                if (DEBUG) {
                    String android_id = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    myDeviceId = AdmobMiddle.md5(android_id).toUpperCase();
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
     * Returns the lowercase, 32-character hex MD5 of s's bytes in the default charset. It returns
     * an empty string when MD5 is unavailable. s must not be null.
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
                // The 0xFF mask maps a negative byte to 0 to 255; for example, byte -1 gives ff
                // rather than ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads to two digits, so 0x0A gives 0a and every byte stays two characters wide.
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
     * Makes the rectangle visible without checking whether an ad has loaded. It can be called from
     * any thread.
     */
    public void showMiddleAD(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    _adview.setVisibility(View.VISIBLE);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Uses GONE rather than INVISIBLE, so the hidden rectangle takes no room while the AdView
     * stays in the layout.
     */
    public void hideMiddleAD(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    _adview.setVisibility(View.GONE);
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
