// Stand-in for the ads SDK's ad listener: ad services are not rebuilt here.
package com.google.android.gms.ads;

/**
 * The SDK listener also has failure and click callbacks; this class has only onAdLoaded.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
