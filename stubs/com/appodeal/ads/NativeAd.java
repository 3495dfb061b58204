/*
 * Stand-in for the Appodeal ads SDK's native ad (see Appodeal.java in stubs/): none is ever loaded.
 */
package com.appodeal.ads;

/**
 * Declares nothing here, unlike the SDK's NativeAd, which exposes the ad's content.
 */
public interface NativeAd {
}
