package utility;

import android.graphics.Bitmap;

/**
 * Stand-in for the client of the ad service, which is not rebuilt here. The real client fetches
 * banner images and their links from the maker's ad server on a timer; without that server the
 * images stay null, so AddDisplay shows GameCanvas.topadd and a tap opens Defaultdata.defaultUrl.
 */
public class Ads {

	public static String AppUserAgent, IMEI, gaid;
	public static String topadsClickUrl, bottomAdsClickUrl;
	public static Bitmap topImage, bottomImage;
	private static Ads instance;

	public static Ads getInstance() {
		if (instance == null)
			instance = new Ads();
		return instance;
	}

	public void startTimer() {
	}

	public void stopTimer() {
	}
}
