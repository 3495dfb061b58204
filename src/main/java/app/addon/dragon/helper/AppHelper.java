/*
 * Keeps one process-wide, mutable dragon selection that screens write and later screens read. It
 * also fills a native ad view with the first ad the ads SDK returns, when there is one.
 */
package app.addon.dragon.helper;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

import java.util.List;

/**
 * State shared by the screens: the dragon picked in ImagesManager, and the native ad views.
 */
public class AppHelper {
    /**
     * The reference is final but its field is not, so a value written from any screen is what
     * every later screen reads.
     */
    public static final Selection selection = new Selection();

    /** The dragon picked in ImagesManager: "yan", "sin" or "krad". */
    public static class Selection {
        public String dragon;
    }

    /** Fills the view with a loaded native ad; the view stays empty when none is loaded. */
    public static void showNativeAd(Activity activity, NativeAdViewContentStream adView) {
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        // With an empty list the view is left exactly as it was.
        if (!nativeAds.isEmpty()) {
            adView.setNativeAd(nativeAds.get(0));
        }
    }
}
