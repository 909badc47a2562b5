/*
 * Keeps one interstitial ad ready for an activity. The constructor sets the unit id, registers a
 * listener and starts the first load. showInterstitial shows an ad if one is loaded and otherwise
 * starts a load. A new load is also requested when a shown ad is closed. loadInterstitial is the
 * single place that builds requests, and its isLoaded check stops a second request while an ad is
 * already waiting.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdmobIntestitial {
    private final String TAG = "AdmobIntestitial";
    private Activity _activity;
    private final String ADMOB_ID;
    private final boolean DEBUG;
    /**
     * The single InterstitialAd reused for every load and show; it is created in the constructor
     * and never replaced.
     */
    private InterstitialAd mInterstitial;
    public AdmobIntestitial(Activity activity, String unit_id, boolean debug){
        _activity = activity;
        ADMOB_ID = unit_id;
        DEBUG = debug;
        mInterstitial = new InterstitialAd(_activity);
        mInterstitial.setAdUnitId(ADMOB_ID);
        // The listener is registered before the first load so that its result is logged. Only a
        // close triggers a reload here; a failed load is just logged and waits for the next
        // showInterstitial call.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "load success");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i(TAG, "load fail");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i(TAG, "ad closed and load");
                /** load the next interstitial ad */
                loadInterstitial();
            }
        });
        // Runs on the constructor's thread, because loadInterstitial does not switch threads
        // itself.
        loadInterstitial();
    }

    /**
     * May be called from any thread; the check and the show run on the UI thread. If no ad is
     * ready, the call shows nothing and only requests one, so the caller has to try again later.
     */
    public void showInterstitial(){
        Log.i(TAG, "call showInterstitial");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInterstitial.isLoaded()){
                    Log.i(TAG, "call show");
                    mInterstitial.show();
                    // Asks for the next ad right after the show. If isLoaded is still true at this
                    // point, loadInterstitial does nothing, and the reload in onAdClosed covers
                    // that case.
                    loadInterstitial();
                }else {
                    Log.i(TAG, "call load in showInterstitial");
                    loadInterstitial();
                }
            }
        });

    }
    /**
     * Skips the request when an ad is already loaded. This way, calls from the constructor,
     * showInterstitial and onAdClosed do not send a request for an ad that is already ready.
     */
    public void loadInterstitial() {
        if(!mInterstitial.isLoaded()){
            Log.i(TAG, "call load");
            String myDeviceId ="";
            // Only in debug mode is the secure Android id hashed with md5 and upper-cased, to
            // match the hex form of the fixed test list.
            if(DEBUG){
                String android_id = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                myDeviceId = md5(android_id).toUpperCase();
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
                    .addTestDevice(myDeviceId)
                    .build();
            mInterstitial.loadAd(adRequest);
        }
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
                // The 0xFF mask turns byte -1 into 255, which gives ff rather than ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads to two digits, so byte 0x05 gives 05 and every byte stays two characters
                // wide.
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
}
