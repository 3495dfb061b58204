/*
 * Home screen. onCreate picks an ad setup from stored preferences, and onClickMe dispatches taps
 * by view id. The start button opens ImagesManager, after an interstitial when one is loaded. The
 * share button offers the app's store link through a chooser. The rate button opens the store
 * page, falling back to a web link.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.zentadex.bestdragonmodaddon.R;
import com.google.android.gms.ads.MobileAds;

import app.addon.dragon.helper.AppHelper;
import app.data.prefs.PrefsManager;

public class Principale extends AppCompatActivity
{
    public NativeAdViewContentStream adView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        adView = findViewById(R.id.appolAdDragon);

        // getInstance loads the stored preferences before they are read
        if (PrefsManager.getInstance(this).preferences.getString("see", "").equals("true"))
        {
            // When the stored flag "see" is exactly "true", the Mobile Ads SDK is initialised with
            // the stored "id", and the native ad view is left empty. Any other value, or a missing
            // key, shows the native ad instead.
            MobileAds.initialize(this, PrefsManager.getInstance(this).preferences.getString("id", ""));
        }
        else
        {
            AppHelper.showNativeAd(this, adView);
        }
    }

    /**
     * Public with one View parameter, the form Android's android:onClick layout attribute calls.
     * Taps on views matching no case do nothing.
     */
    public void onClickMe(View view)
    {
        switch (view.getId())
        {
            case R.id.StartMain:
                // ImagesManager opens once after the interstitial closes or fails to load or to
                // show, or at once when none is loaded.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    // Same ad-then-navigate pattern as ImagesManager.openNextScreen: a fresh
                    // listener per tap, cleared by whichever of the closed, failed-to-load or
                    // show-failed callbacks fires first.
                    Appodeal.show(Principale.this, Appodeal.INTERSTITIAL);
                    Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                        @Override
                        public void onInterstitialLoaded(boolean b) {

                        }

                        @Override
                        public void onInterstitialFailedToLoad() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Principale.this, ImagesManager.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialShown() {

                        }

                        @Override
                        public void onInterstitialShowFailed() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Principale.this, ImagesManager.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialClicked() {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Principale.this, ImagesManager.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialExpired() {

                        }
                    });
                } else {
                    Intent intent = new Intent(Principale.this, ImagesManager.class);
                    startActivity(intent);
                }
                break;
            case R.id.shareApp:
                try
                {
                    // ACTION_SEND with text/plain is wrapped in a chooser so the user picks the
                    // sharing app. The text carries this app's store page built from
                    // getPackageName().
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()+ "\n\n");
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                }
                catch (Exception e) {
                    // Any failure to start the chooser is dropped without a message.
                    break;
                }
                break;
            case R.id.rateApp:
                try
                {
                    // The market scheme needs a store app. Without one, ActivityNotFoundException
                    // is thrown and the web address of the same page is tried.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }
                catch (ActivityNotFoundException anfe)
                {
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // Reached only when neither a store app nor a browser can open the link;
                        // the return ends onClickMe just as the break would.
                        Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
        }
    }
}
