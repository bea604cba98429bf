package jackl.tool;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Screen measures shared by the older screens: the scale of the screen against the 480 px wide
 * design, and the status bar height.
 */
public class Tool {

    /** Width the screens were drawn for; scale is the screen width over this. */
    public static final int DESIGN_WIDTH = 480;

    /** Screen width divided by DESIGN_WIDTH; 1 until init_scale runs. */
    public static float scale = 1f;

    /** Measures the screen of the activity and sets scale. */
    public static void init_scale(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A zero width would give a scale of 0 and shrink every scaled size to nothing, so scale
        // keeps its previous value.
        if (dm.widthPixels > 0) {
            // For example, a 1080 px wide screen gives 1080 / 480 = 2.25.
            scale = dm.widthPixels / (float) DESIGN_WIDTH;
        }
    }

    /** The system status bar height in pixels, 0 when the system gives none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, hence the 0 fallback.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Decodes a bitmap resource; null when the resource is not a bitmap. */
    public static Bitmap init_bmpTool(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
