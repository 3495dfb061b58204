/*
 * Lets the user pick one of three dragons and opens the detail screen for it. onClick receives
 * taps on the three images, stores the matching key in the shared AppHelper.selection.dragon, and
 * calls openNextScreen. openNextScreen shows an interstitial when one is loaded and opens
 * Detail_Recever afterwards, or at once otherwise. Detail_Recever and Detail_installer both read
 * the stored key, so it must be set before navigation.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.zentadex.bestdragonmodaddon.R;

import app.addon.dragon.helper.AppHelper;

public class ImagesManager extends AppCompatActivity implements View.OnClickListener {
    public NativeAdViewContentStream adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_images);

        adView = findViewById(R.id.appolAdNatDragon);
        AppHelper.showNativeAd(this, adView);
    }

    /**
     * Detail_Recever opens once the interstitial closes or fails to load or to show. With none
     * loaded, it opens straight away.
     */
    public void openNextScreen() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(ImagesManager.this, Appodeal.INTERSTITIAL);
            // A new listener is set on each call, and each of the three navigating callbacks
            // clears it before opening the screen. That way one ad opens Detail_Recever at most
            // once.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean b) {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    Appodeal.setInterstitialCallbacks(null);
                    Intent intent = new Intent(ImagesManager.this, Detail_Recever.class);
                    startActivity(intent);
                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialShowFailed() {
                    Appodeal.setInterstitialCallbacks(null);
                    Intent intent = new Intent(ImagesManager.this, Detail_Recever.class);
                    startActivity(intent);
                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                    Appodeal.setInterstitialCallbacks(null);
                    Intent intent = new Intent(ImagesManager.this, Detail_Recever.class);
                    startActivity(intent);
                }

                @Override
                public void onInterstitialExpired() {

                }
            });
        } else {
            Intent intent = new Intent(ImagesManager.this, Detail_Recever.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on any view other than the three images match no case and do nothing.
        switch (view.getId()) {
            case R.id.yan_img:
                // The key must equal a case label in the detail screens' switches ("yan", "sin" or
                // "krad"). It is stored before openNextScreen so the next screen reads the new
                // pick.
                AppHelper.selection.dragon = "yan";
                openNextScreen();
                break;
            case R.id.sin_img:
                AppHelper.selection.dragon = "sin";
                openNextScreen();
                break;
            case R.id.krad_img:
                AppHelper.selection.dragon = "krad";
                openNextScreen();
                break;
        }
    }
}
