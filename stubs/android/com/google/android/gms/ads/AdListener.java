// Stand-in for Google Mobile Ads: the listener of an ad. The stand-in ads call none of it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
