/*
 * Stand-in for AdMob's AdSize (Google Mobile Ads, an ad service that is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
