/*
 * Stand-in for the Appodeal ads SDK's native ad view (see Appodeal.java in stubs/): a plain
 * FrameLayout that the layouts hold and that stays empty, as no ad is ever loaded.
 */
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends FrameLayout {
    public NativeAdViewContentStream(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad here; the SDK's view lays the ad out.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
