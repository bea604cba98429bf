package jackl.tool;

import android.content.Context;

/**
 * Network check of the older practice program; the same check as the app's
 * com.talmera.common.net.NetUtil, to which it hands on.
 */
public class NetUtil {

    /** Whether a network connection is up. */
    public static boolean checkNet(Context context) {
        // Hands on unchanged, so both classes always give the same answer.
        return com.talmera.common.net.NetUtil.checkNet(context);
    }
}
