// Stand-in for the ads SDK's ad request: ad services are not rebuilt here, and the request carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
