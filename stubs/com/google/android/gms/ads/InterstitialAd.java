/*
 * Stand-in for AdMob's InterstitialAd (Google Mobile Ads, an ad service that is not rebuilt here).
 * There is no network: loadAd completes later on the main looper, as the real one's does, and
 * tells the listener that the ad has loaded; show() counts the ads shown in shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	public static int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			if (listener != null)
				listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown++;
		System.out.println("Interstitial ad shown");
	}
}
