/*
 * Stand-in for AdMob's AdListener (Google Mobile Ads, an ad service that is not rebuilt here):
 * the two calls the app overrides.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
