/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads, an ad service that is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
