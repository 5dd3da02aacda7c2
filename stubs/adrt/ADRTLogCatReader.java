// Stand-in for the development IDE's log bridge, which isn't served: it reads no log and sends nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ideName) {
	}
}
