/*
 * Calls Show_Banner_Ad on MainActivity's static instance with a null view, then finishes inside
 * onCreate, so it closes before it is ever drawn.
 */
package com.fenvonia.prime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

// Stands where the ad was shown: it shows none (the ad service is a stand-in),
// hands back to MainActivity, which then repeats the press that started it, and closes.
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = null;
		MainActivity.instance.Show_Banner_Ad(v);
		finish();
	}
}
