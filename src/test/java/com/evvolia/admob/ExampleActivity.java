package com.evvolia.admob;

import android.app.Activity;
import android.os.Bundle;

/**
 * The library's example: an Activity that shows a banner and keeps a middle ad and an
 * interstitial ready, forwarding its lifecycle to the ad views.
 */
public class ExampleActivity extends Activity {
    AdmobBanner banner;
    AdmobMiddle middle;
    AdmobIntestitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banner = new AdmobBanner(this, "example-banner", true);
        middle = new AdmobMiddle(this, "example-middle", true);
        interstitial = new AdmobIntestitial(this, "example-interstitial", true);
        banner.showBannerAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.onResume();
        middle.onResume();
    }

    @Override
    protected void onPause() {
        banner.onPause();
        middle.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        banner.onDestroy();
        middle.onDestroy();
        super.onDestroy();
    }
}
