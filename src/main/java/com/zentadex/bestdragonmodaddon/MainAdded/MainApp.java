/*
 * Builds a shared static Encrypter when the process starts, initialises it with the package name,
 * and prints what encrypt returns for that name.
 */
package com.zentadex.bestdragonmodaddon.MainAdded;

import android.app.Application;

import app.security.text.crypto.Encrypter;

public class MainApp extends Application {
    public static Encrypter encrypter;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationContext();

        encrypter = new Encrypter();

        encrypter.init(getPackageName());
        encrypter.encrypt(getPackageName());
        System.out.println("Encrypted = " + encrypter.encrypt(getPackageName()));
    }
}
