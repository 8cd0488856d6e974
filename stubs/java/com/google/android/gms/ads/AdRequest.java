// Stand-in for Google Mobile Ads' AdRequest (the ads service is not rebuilt here): a plain value.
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
