/*
 * Stand-in for the Google Mobile Ads SDK: a request holds the test-device ids it was given.
 * There is no network and no ad: a load ends later on the main looper, loaded when an ad unit
 * id is set and not empty, else failed with error code 1.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    static final String TAG = "Ads";
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Logs the load, then posts its result; onLoaded, if any, runs before the listener hears. */
    void load(String what, final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        Log.i(TAG, what + " loadAd " + adUnitId + ", test devices " + testDevices);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
