/*
 * Shows the dragon chosen in AppHelper.selection with its image, title and description, plus a
 * native ad. Pressing Install starts a background thread that fills two progress bars from 1 to
 * 100 with random delays, posting each update to the UI thread through a Handler. The worker
 * thread increments two counter fields, and posted runnables read them and reset them to zero on
 * the main thread. When the second bar finishes, the main-mods button appears; it shows an
 * Appodeal interstitial if one is loaded and opens ImagesManager when the ad ends or fails.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.zentadex.bestdragonmodaddon.R;

import androidx.appcompat.app.AppCompatActivity;

import app.addon.dragon.helper.AppHelper;

import java.util.Random;

public class final_setup extends AppCompatActivity {

    public String dragonType;

    public TextView titleView;
    public TextView descriptionView;
    public ImageView dragonImage;

    public RelativeLayout installButton;
    public RelativeLayout mainModsButton;
    public TextView firstProgressText;
    public TextView secondProgressText;
    public ProgressBar firstProgress;
    public ProgressBar secondProgress;
    /**
     * The worker thread increments this field, while posted runnables read and reset it on the
     * main thread.
     */
    public int firstProgressValue = 0;
    public int secondProgressValue = 0;
    /**
     * This is created while the activity is constructed on the main thread, so the runnables it
     * posts run on the UI thread.
     */
    public Handler handler = new Handler();

    public NativeAdViewContentStream nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_setup);

        dragonType = AppHelper.selection.dragon;
        dragonImage = findViewById(R.id.image_receiver);
        titleView = findViewById(R.id.title_receiver);
        descriptionView = findViewById(R.id.des_receiver);

        installButton = findViewById(R.id.btn_installer);
        secondProgressText = findViewById(R.id.after_second_progress);
        firstProgressText = findViewById(R.id.after_first_progress);
        secondProgress = findViewById(R.id.second_progress);
        firstProgress = findViewById(R.id.first_progress);
        mainModsButton = findViewById(R.id.btn_main_mods);

        nativeAd = findViewById(R.id.dealDragon);

        AppHelper.showNativeAd(this, nativeAd);

        // A value that matches no case leaves the views as the layout sets them. A null value
        // throws NullPointerException, because a String switch calls hashCode().
        switch (dragonType) {
            case "":
                dragonImage.setBackgroundResource(R.drawable.yan);
                titleView.setText(R.string.advenced_dragon);
                descriptionView.setText(R.string.yan_descr);
                break;
            case "sin":
                dragonImage.setBackgroundResource(R.drawable.sin);
                titleView.setText(R.string.dragons_mod_1);
                descriptionView.setText(R.string.sin_descr);
                break;
            case "krad":
                dragonImage.setBackgroundResource(R.drawable.krad);
                titleView.setText(R.string.dragons_mod_2);
                descriptionView.setText(R.string.krad_descr);
                break;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The worker waits 707 ms before the first bar starts moving.
                SystemClock.sleep(707);
                while (firstProgressValue < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(7);
                    // Each step sleeps 7 ms plus 1 to 365 ms, so the first bar takes between 100 ×
                    // 8 = 800 ms and 100 × 372 = 37.2 s, about 19 s on average.
                    SystemClock.sleep(rand.nextInt(365) + 1);
                    ++firstProgressValue;
                    // The posted runnable reads the field when it runs, not when it is posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            firstProgress.setProgress(firstProgressValue);
                            firstProgressText.setText(firstProgressValue + getString(R.string.activated) + " Mod");
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is reset on the main thread so that the next run starts
                        // again from 0.
                        firstProgressText.setText("");
                        firstProgressValue = 0;
                    }
                });

                // The worker pauses 1688 ms before showing the second bar.
                SystemClock.sleep(1688);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondProgress.setVisibility(View.VISIBLE);
                        secondProgressText.setVisibility(View.VISIBLE);
                    }
                });

                while (secondProgressValue < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(4);
                    // Each step sleeps 5 to 188 ms, so the second bar takes between 0.5 s and 18.8
                    // s.
                    SystemClock.sleep(rand.nextInt(184) + 1);
                    ++secondProgressValue;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            secondProgress.setProgress(secondProgressValue);
                            secondProgressText.setText(String.valueOf(secondProgressValue) + getString(R.string.mzcjyvrzt02qz0wk) + " Mod");
                        }
                    });
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The main-mods button becomes visible only after both bars have finished.
                        mainModsButton.setVisibility(View.VISIBLE);
                        secondProgressText.setText("");
                        secondProgressValue = 0;
                    }
                });
            }
        };

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is not made visible again anywhere in this class, so each activity
                // instance runs the sequence only once.
                firstProgress.setProgress(0);
                secondProgress.setProgress(0);
                firstProgress.setVisibility(View.VISIBLE);
                firstProgressText.setVisibility(View.VISIBLE);
                installButton.setEnabled(false);
                mainModsButton.setVisibility(View.INVISIBLE);
                installButton.setVisibility(View.INVISIBLE);
                new Thread(runnable).start();
            }
        });

        mainModsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callbacks are set after show() is called. The ad's close, load failure or
                // show failure clears them first, so a later ad event cannot open ImagesManager a
                // second time.
                if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
                    Appodeal.show(final_setup.this, Appodeal.INTERSTITIAL);
                    Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                        @Override
                        public void onInterstitialLoaded(boolean b) {

                        }

                        @Override
                        public void onInterstitialFailedToLoad() {
                            Appodeal.setInterstitialCallbacks(null);
                            startActivity(new Intent(final_setup.this, ImagesManager.class));
                        }

                        @Override
                        public void onInterstitialShown() {

                        }

                        @Override
                        public void onInterstitialShowFailed() {
                            Appodeal.setInterstitialCallbacks(null);
                            startActivity(new Intent(final_setup.this, ImagesManager.class));
                        }

                        @Override
                        public void onInterstitialClicked() {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            Appodeal.setInterstitialCallbacks(null);
                            startActivity(new Intent(final_setup.this, ImagesManager.class));
                        }

                        @Override
                        public void onInterstitialExpired() {

                        }
                    });
                }else {
                    // When no interstitial is loaded, ImagesManager opens at once; this activity
                    // is not finished, so Back returns here.
                    startActivity(new Intent(final_setup.this, ImagesManager.class));
                }
            }
        });
    }
}
