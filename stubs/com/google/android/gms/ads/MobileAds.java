// Stand-in for the ad service's entry point, which isn't served: it connects to nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Empty here; the library's initialize starts the mobile ads SDK.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
