// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that never has an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no ad on the main looper, after the caller has had the chance to set its listener. */
    public void loadAd(AdRequest adRequest) {
        InterstitialAd.reportNoFill(() -> adListener);
    }

    /**
     * This does nothing here, while the SDK's destroy releases the banner.
     */
    public void destroy() {
    }
}
