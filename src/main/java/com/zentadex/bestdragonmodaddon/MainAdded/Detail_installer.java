/*
 * Installs the selected mod. The install button checks that the package named by mcpe_package is
 * installed and asks for storage permission when needed. It then extracts two asset archives into
 * the resource_packs and behavior_packs folders under games/com.mojang on external storage. When
 * both succeed, it hides the buttons and starts InstallProgressTask on a new thread, handing it
 * this activity, whose progress views and counters are public fields. The finish button leads to
 * final_setup, after an interstitial when one is loaded.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.zentadex.bestdragonmodaddon.R;

import app.addon.dragon.helper.AppHelper;
import app.addon.dragon.helper.InstallProgressTask;
import app.addon.dragon.helper.McpeDialogListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Detail_installer extends AppCompatActivity {
    public String SELECTED_DRAGON;
    public RelativeLayout button_install;
    public RelativeLayout last_button_;
    public ImageView img_installer;
    public TextView title;
    public TextView des;
    public ProgressBar first_progress;
    public TextView after_first_progress;
    public ProgressBar second_progress;
    public TextView after_second_progress;
    public int zipProgress = 0;
    /**
     * With no argument, Handler binds to the looper of the thread that builds the activity, the
     * main thread, so anything posted to it runs on the UI thread.
     */
    public Handler handler = new Handler();
    public int count_doneZip = 0;
    public NativeAdViewContentStream adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_last_detail);

        // Read once per screen, as in Detail_Recever; a null key throws from the switch below.
        SELECTED_DRAGON = AppHelper.selection.dragon;

        img_installer = findViewById(R.id.image_receiver);
        title = findViewById(R.id.title_receiver);
        des = findViewById(R.id.des_receiver);

        button_install = findViewById(R.id.btn_installer);
        after_second_progress = findViewById(R.id.after_second_progress);
        after_first_progress = findViewById(R.id.after_first_progress);
        second_progress = findViewById(R.id.second_progress);
        first_progress = findViewById(R.id.first_progress);
        last_button_ = findViewById(R.id.btn_finally);
        adView = findViewById(R.id.dealNatiDra);

        AppHelper.showNativeAd(this, adView);

        // This is the same three-way mapping as in Detail_Recever, so a new mod key has to be
        // added to both switches.
        switch (SELECTED_DRAGON) {
            case "yan":
                img_installer.setBackgroundResource(R.drawable.yan);
                title.setText(R.string.advenced_dragon);
                des.setText(R.string.yan_descr);
                break;
            case "sin":
                img_installer.setBackgroundResource(R.drawable.sin);
                title.setText(R.string.dragons_mod_1);
                des.setText(R.string.sin_descr);
                break;
            case "krad":
                img_installer.setBackgroundResource(R.drawable.krad);
                title.setText(R.string.dragons_mod_2);
                des.setText(R.string.krad_descr);
                break;
        }

        last_button_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The closed, failed-to-load and show-failed callbacks start final_setup once and
                // unregister themselves; the others do nothing. With no ad loaded, the user moves
                // on at once.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(Detail_installer.this, Appodeal.INTERSTITIAL);
                    Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                        @Override
                        public void onInterstitialLoaded(boolean b) {

                        }

                        @Override
                        public void onInterstitialFailedToLoad() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Detail_installer.this, final_setup.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialShown() {

                        }

                        @Override
                        public void onInterstitialShowFailed() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Detail_installer.this, final_setup.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialClicked() {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            Appodeal.setInterstitialCallbacks(null);
                            Intent intent = new Intent(Detail_installer.this, final_setup.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onInterstitialExpired() {

                        }
                    });
                } else {
                    Intent intent = new Intent(Detail_installer.this, final_setup.class);
                    startActivity(intent);
                }
            }
        });

        button_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Package name of the game to look for, taken from resources.
                final String MCPE = getString(R.string.mcpe_package);

                // Stays true unless a runtime permission request is made below; in that case
                // extraction happens in onRequestPermissionsResult instead of on this tap.
                boolean check_for_permission = true;
                boolean check_installition = false;

                try {
                    // Used only as a presence test: the call throws NameNotFoundException when no
                    // package by that name is installed, and its returned info is discarded.
                    getPackageManager().getPackageInfo(MCPE, PackageManager.GET_ACTIVITIES);
                    check_installition = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    check_installition = false;
                }

                if (check_installition == false) {
                    // One listener serves both dialog buttons, so what Yes and No do is decided
                    // inside McpeDialogListener.
                    McpeDialogListener listener = new McpeDialogListener(Detail_installer.this);
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(Detail_installer.this);

                    dialog.setTitle(getString(R.string.dlg_mcpe_title))
                            .setMessage(getString(R.string.dlg_mcpe_des))
                            .setPositiveButton("Yes", listener)
                            .setNegativeButton("No", listener)
                            .create()
                            .show();

                } else {
                    // Below API 23 (M), storage permissions are granted at install time, so only
                    // newer versions check them at run time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Both read and write must already be granted. If either is missing, both
                        // are requested with request code 1, the code onRequestPermissionsResult
                        // matches.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED
                                &&
                                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                            Log.v("TAG", "Permission is granted");
                        } else {
                            Log.v("TAG", "Permission is revoked");
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                            // Blocks the extraction and progress steps for this tap while the
                            // permission dialog is pending.
                            check_for_permission = false;
                        }
                    } else {
                        Log.v("TAG", "Permission is granted");
                    }

                    if (check_for_permission == true) {
                        // Both extractions run on the UI thread, so the progress views appear only
                        // after both archives have been processed, and only when both succeeded.
                        if (!(unzipResourcePack() & unzipBehaviorPack())) {
                            // Returning here leaves the buttons visible and enabled so install can
                            // be tapped again; files from a pack that did extract stay on disk.
                            return;
                        }

                        // Both bars restart from zero on every run; only the first bar and its
                        // label are made visible here.
                        first_progress.setProgress(0);
                        second_progress.setProgress(0);

                        first_progress.setVisibility(View.VISIBLE);
                        after_first_progress.setVisibility(View.VISIBLE);

                        // Disabled and hidden so a second install cannot start while the task
                        // runs; the finish button is hidden as well.
                        button_install.setEnabled(false);
                        last_button_.setVisibility(View.INVISIBLE);
                        button_install.setVisibility(View.INVISIBLE);

                        // InstallProgressTask runs on a plain background thread. Android allows
                        // view changes only on the UI thread, which the handler field posts to.
                        Thread thread = new Thread(new InstallProgressTask(Detail_installer.this));
                        thread.start();
                    }

                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the one the install button uses. grantResults[0] belongs to
        // WRITE_EXTERNAL_STORAGE, the first permission requested, and an interrupted request
        // delivers an empty array and does nothing here.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both archives are extracted at once and their results ignored; the progress
                // views and InstallProgressTask start only from the install button.
                unzipResourcePack();
                unzipBehaviorPack();
            }
        }
    }

    /**
     * Extracts asset file_name1 into games/com.mojang/resource_packs/. Entry names are appended to
     * the path as they are, and a file's folders are made before it is written. On an error the
     * rest of the archive is skipped, a toast tells the user, and false is returned.
     */
    public boolean unzipResourcePack() {
        AssetManager assetManager = getApplicationContext().getAssets();

        final String ZIP1 = getString(R.string.file_name1);
        // Entry names are joined to this path unchanged, so an entry textures/a.png lands at
        // resource_packs/textures/a.png.
        final String extractPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/games/com.mojang/resource_packs/";

        // try-with-resources closes the archive stream whether the loop finishes or throws.
        try (ZipInputStream zis = new ZipInputStream(assetManager.open(ZIP1))) {
            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    new File(extractPath + entry.getName()).mkdirs();
                    continue;
                }

                // Needed when an archive lists a file before its folder entry, or has no folder
                // entries at all.
                new File(extractPath + entry.getName()).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(extractPath + entry.getName());
                BufferedOutputStream bos = new BufferedOutputStream(fos);

                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies exactly one file.
                byte[] buffer = new byte[1024];
                int read = 0;
                while ((read = zis.read(buffer, 0, 1024)) >= 0) {
                    bos.write(buffer, 0, read);
                }

                // Closing the buffered stream flushes it and closes fos beneath it. closeEntry
                // then moves the archive stream on to the next entry.
                bos.close();
                zis.closeEntry();
                fos.close();
            }

            Log.d("Unzip", "Unzipping complete. path :  " + extractPath);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "The mod could not be installed", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same steps as unzipResourcePack, but it reads asset file_name2 into
     * games/com.mojang/behavior_packs/. Both methods show the same toast, so the message does not
     * say which pack failed.
     */
    public boolean unzipBehaviorPack() {
        AssetManager assetManager = getApplicationContext().getAssets();

        final String ZIP2 = getString(R.string.file_name2);
        final String extractPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/games/com.mojang/behavior_packs/";

        try (ZipInputStream zis = new ZipInputStream(assetManager.open(ZIP2))) {
            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    new File(extractPath + entry.getName()).mkdirs();
                    continue;
                }

                new File(extractPath + entry.getName()).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(extractPath + entry.getName());
                BufferedOutputStream bos = new BufferedOutputStream(fos);

                byte[] buffer = new byte[1024];
                int read = 0;
                while ((read = zis.read(buffer, 0, 1024)) >= 0) {
                    bos.write(buffer, 0, read);
                }

                bos.close();
                zis.closeEntry();
                fos.close();
            }

            Log.d("Unzip", "Unzipping complete. path :  " + extractPath);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "The mod could not be installed", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
