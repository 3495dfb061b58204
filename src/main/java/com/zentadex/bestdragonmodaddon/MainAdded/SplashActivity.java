/*
 * Shows a full-screen splash layout and starts App Center analytics and crash reporting. It then
 * checks the app's package name against a value decrypted by the shared Jasypt encryptor in
 * MainApp, and initializes Appodeal. Next it fetches "SubDragon.json" with Volley and, after 2500
 * ms, opens Principale. A successful response goes to handleResponse, which copies fields of the
 * "dragon" array into PrefsManager; a null response leads to a new fetch through
 * fetchSubDragonJson. onCreate repeats that method's body inline, and its timer does not wait for
 * the request.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.zentadex.bestdragonmodaddon.R;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import androidx.appcompat.app.AppCompatActivity;

import app.data.prefs.PrefsManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.exceptions.EncryptionInitializationException;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Volley's listener calls this on the main thread. A non-null body is parsed as an object
     * holding a "dragon" array, and each array element is read with the same keys.
     */
    public void handleResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONArray dragonArray = jsonObject.getJSONArray("dragon");

                // Store each entry's values in the preferences
                for (int i = 0; i < dragonArray.length(); i++) {
                    JSONObject dragonObject = dragonArray.getJSONObject(i);
                    // The preference keys are fixed, so each entry overwrites the one before it:
                    // with two entries, the stored values end up as the second entry's.
                    PrefsManager.getInstance(this).putString("see", dragonObject.getString("see"));
                    PrefsManager.getInstance(this).putString("", dragonObject.getString(""));
                    PrefsManager.getInstance(this).putString("", dragonObject.getString(""));
                    PrefsManager.getInstance(this).putString("banrect", dragonObject.getString("banrect"));
                    PrefsManager.getInstance(this).putString("int", dragonObject.getString("int"));
                    PrefsManager.getInstance(this).putString("", dragonObject.getString(""));
                }

            } catch (JSONException e) {
                // A missing key or malformed JSON ends the loop here, and entries stored before
                // the failure stay in the preferences.
                e.printStackTrace();
            }

        } else {
            // Retry only when a network is connected
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            // The flag stays false when the ConnectivityManager is unavailable or no network
            // reports CONNECTED, and in that case nothing is retried.
            boolean connected = false;
            if (cm != null) {
                NetworkInfo[] netInfo= cm.getAllNetworkInfo();
                for (NetworkInfo ni : netInfo)
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
            }
            if (connected) {
                // Each retry builds a fresh queue and request through fetchSubDragonJson.
                runOnUiThread(this::fetchSubDragonJson);
            }
        }
    }

    /**
     * Each call builds its own RequestQueue with a disk cache in the app cache directory's
     * "volley" folder, so repeated calls never share dispatcher threads.
     */
    public void fetchSubDragonJson() {
        BasicNetwork network = new BasicNetwork(new HurlStack());

        File cacheDir = getCacheDir();
        File file = new File(cacheDir, "volley");

        DiskBasedCache cache = new DiskBasedCache(file);

        RequestQueue queue = new RequestQueue(cache, network);

        // Start the queue: stop running dispatchers, then start new ones
        // The request's end stops them again, so each queue's threads end with its one request.
        queue.start();
        // The finished listener fires after success, error or cancellation, so the queue's threads
        // stop in every outcome.
        queue.addRequestFinishedListener(request -> queue.stop());


        StringBuilder saveURI = new StringBuilder();

        String url = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            byte[] data = Base64.decode("", Base64.DEFAULT);
            url = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The file name is appended with no separator, so the decoded base must already end with
        // "/" to form the right path.
        saveURI.append(url).append("SubDragon.json");
        // Create a request to send to the server
        Response.Listener<String> listener = this::handleResponse;
        // On any Volley error, such as a timeout, no connection or an HTTP error status, only this
        // toast appears; handleResponse is not called, so its retry branch is not reached from
        // here.
        Response.ErrorListener errorListener = error -> Toast.makeText(this,"Please Check You Internet Connection!", Toast.LENGTH_SHORT).show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, saveURI.toString(), listener, errorListener);

        // Add the request to the queue
        queue.add(stringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_splash);

        String appKey = "";

        Application application = getApplication();
        // Analytics must be started here for the trackEvent call in the package check to be
        // reported.
        AppCenter.start(application, appKey, Analytics.class, Crashes.class);

        // Verify the package name against the encrypted copy
        StandardPBEStringEncryptor stringEncryptor = MainApp.encrypter.stringEncryptor;
        // The encryptor is shared through MainApp, so it is initialized only on first use.
        if (!stringEncryptor.isInitialized()) {
            stringEncryptor.initialize();
        }
        String decryptedPackage;
        try {
            // Initialization and operation failures are rethrown unchanged, and any other
            // exception is turned into EncryptionOperationNotPossibleException, so a failed
            // decryption ends onCreate with a Jasypt exception.
            decryptedPackage = stringEncryptor.decrypt("");
        } catch (EncryptionInitializationException initializationException) {
            throw initializationException;
        } catch (EncryptionOperationNotPossibleException operationException) {
            throw operationException;
        } catch (Exception exception) {
            throw new EncryptionOperationNotPossibleException();
        }
        // On a mismatch the package name is sent as an App Center event, and then `throw null`
        // raises a NullPointerException. This stops onCreate before the ads, the fetch and the
        // navigation.
        if (!decryptedPackage.equals(getPackageName())) {
            Analytics.trackEvent(getPackageName());
            throw null;
        }

        Appodeal.disableLocationPermissionCheck();
        int MY_TYPE = 903;
        Appodeal.initialize(this, appKey, MY_TYPE);

        BasicNetwork network = new BasicNetwork(new HurlStack());

        File cacheDir = getCacheDir();
        File file = new File(cacheDir, "volley");

        DiskBasedCache cache = new DiskBasedCache(file);

        RequestQueue queue = new RequestQueue(cache, network);

        // Start the queue: stop running dispatchers, then start new ones
        // The request's end stops them again, so each queue's threads end with its one request.
        queue.start();
        queue.addRequestFinishedListener(request -> queue.stop());


        StringBuilder saveURI = new StringBuilder();

        String url = null;
        try {
            byte[] data = Base64.decode("", Base64.DEFAULT);
            url = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        saveURI.append(url).append("SubDragon.json");
        // Create a request to send to the server
        Response.Listener<String> listener = this::handleResponse;
        Response.ErrorListener errorListener = error -> Toast.makeText(this,"Please Check You Internet Connection!", Toast.LENGTH_SHORT).show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, saveURI.toString(), listener, errorListener);

        // Add the request to the queue
        queue.add(stringRequest);

        // A Handler built with no arguments uses the main looper here. finish() removes the splash
        // from the back stack, and the 2500 ms delay does not wait for the request.
        new Handler().postDelayed(() -> {
            Intent i = new Intent(SplashActivity.this, Principale.class);
            startActivity(i);
            finish();
        }, 2500);
    }
}
