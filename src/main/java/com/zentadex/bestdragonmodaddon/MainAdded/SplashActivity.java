package com.zentadex.bestdragonmodaddon.MainAdded;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.zentadex.bestdragonmodaddon.R;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import d.b.k.h_2;

import e.a.b.j_2;
import e.a.b.n;
import e.a.b.o;
import e.a.b.p;
import e.a.b.v.d_2;
import e.a.b.v.f_2;

import java.io.File;
import java.io.UnsupportedEncodingException;

import k.a.d.c_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends h_2 {

    public void handleResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONArray dragonArray = jsonObject.getJSONArray("dragon");

                // Store each entry's values in the preferences
                for (int i = 0; i < dragonArray.length(); i++) {
                    JSONObject dragonObject = dragonArray.getJSONObject(i);
                    f.a.a.a.a(this).b("see", dragonObject.getString("see"));
                    f.a.a.a.a(this).b("", dragonObject.getString(""));
                    f.a.a.a.a(this).b("", dragonObject.getString(""));
                    f.a.a.a.a(this).b("banrect", dragonObject.getString("banrect"));
                    f.a.a.a.a(this).b("int", dragonObject.getString("int"));
                    f.a.a.a.a(this).b("", dragonObject.getString(""));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Retry only when a network is connected
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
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
                runOnUiThread(this::fetchSubDragonJson);
            }
        }
    }

    public void fetchSubDragonJson() {
        e.a.b.v.b network = new e.a.b.v.b(new f_2());

        File cacheDir = getCacheDir();
        File file = new File(cacheDir, "volley");

        d_2 cache = new d_2(file);

        o queue = new o(cache, network);

        // Start the queue: stop running dispatchers, then start new ones
        e.a.b.d_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.e_4 = true;
            cacheDispatcher.interrupt();
        }
        for (j_2 networkDispatcher : queue.h) {
            if (networkDispatcher != null) {
                networkDispatcher.e_4 = true;
                networkDispatcher.interrupt();
            }
        }
        (queue.i = new e.a.b.d_2(queue.c, queue.d, queue.e, queue.g)).start();
        for (int index = 0; index < queue.h.length; index++) {
            j_2 networkDispatcher = new j_2(queue.d, queue.f, queue.e, queue.g);
            queue.h[index] = networkDispatcher;
            networkDispatcher.start();
        }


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
        p.b<String> listener = this::handleResponse;
        p.a errorListener = error -> Toast.makeText(this,"Please Check You Internet Connection!", Toast.LENGTH_SHORT).show();
        n stringRequest = new e.a.b.v.h_2(0, saveURI.toString(), listener, errorListener);

        // Add the request to the queue
        stringRequest.h = queue;
        synchronized (queue.b) {
            queue.b.add(stringRequest);
        }
        stringRequest.g = queue.a.incrementAndGet();
        stringRequest.a("add-to-queue");
        if (!stringRequest.i) {
            queue.d.add(stringRequest);
        } else {
            queue.c.add(stringRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main_splash);

        String appKey = "";

        Application application = getApplication();
        e.k.a.j_2 test1 = e.k.a.j_2.d();
        Class[] arrayOfClass = new Class[2];
        arrayOfClass[0] = Analytics.class;
        arrayOfClass[1] = Crashes.class;
        synchronized (test1)
        {
            test1.b(application, appKey, true, arrayOfClass);
        }

        // Verify the package name against the encrypted copy
        k.a.c.a.b stringEncryptor = MainApp.encrypter.stringEncryptor;
        if (!stringEncryptor.e.o) {
            stringEncryptor.a();
        }
        String decryptedPackage;
        try {
            byte[] encryptedBytes;
            if (stringEncryptor.c) {
                byte[] asciiBytes = "".getBytes("US-ASCII");
                encryptedBytes = stringEncryptor.f.a(asciiBytes);
            } else {
                encryptedBytes = k.a.a.a.b("");
            }
            byte[] decryptedBytes = stringEncryptor.e.b(encryptedBytes);
            decryptedPackage = new String(decryptedBytes, "UTF-8");
        } catch (k.a.d.b initializationException) {
            throw initializationException;
        } catch (c_2 operationException) {
            throw operationException;
        } catch (Exception exception) {
            throw new c_2();
        }
        if (!decryptedPackage.equals(getPackageName())) {
            Analytics.u(getPackageName());
            throw null;
        }

        Appodeal.disableLocationPermissionCheck();
        int MY_TYPE = 903;
        Appodeal.initialize(this, appKey, MY_TYPE);

        e.a.b.v.b network = new e.a.b.v.b(new f_2());

        File cacheDir = getCacheDir();
        File file = new File(cacheDir, "volley");

        d_2 cache = new d_2(file);

        o queue = new o(cache, network);

        // Start the queue: stop running dispatchers, then start new ones
        e.a.b.d_2 cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.e_4 = true;
            cacheDispatcher.interrupt();
        }
        for (j_2 networkDispatcher : queue.h) {
            if (networkDispatcher != null) {
                networkDispatcher.e_4 = true;
                networkDispatcher.interrupt();
            }
        }
        (queue.i = new e.a.b.d_2(queue.c, queue.d, queue.e, queue.g)).start();
        for (int index = 0; index < queue.h.length; index++) {
            j_2 networkDispatcher = new j_2(queue.d, queue.f, queue.e, queue.g);
            queue.h[index] = networkDispatcher;
            networkDispatcher.start();
        }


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
        p.b<String> listener = this::handleResponse;
        p.a errorListener = error -> Toast.makeText(this,"Please Check You Internet Connection!", Toast.LENGTH_SHORT).show();
        n stringRequest = new e.a.b.v.h_2(0, saveURI.toString(), listener, errorListener);

        // Add the request to the queue
        stringRequest.h = queue;
        synchronized (queue.b) {
            queue.b.add(stringRequest);
        }
        stringRequest.g = queue.a.incrementAndGet();
        stringRequest.a("add-to-queue");
        if (!stringRequest.i) {
            queue.d.add(stringRequest);
        } else {
            queue.c.add(stringRequest);
        }

        new Handler().postDelayed(() -> {
            Intent i = new Intent(SplashActivity.this, Principale.class);
            startActivity(i);
            finish();
        }, 2500);
    }
}
