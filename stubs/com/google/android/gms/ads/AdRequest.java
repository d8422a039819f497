/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): called members only.
 * No ad is ever requested or shown.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
