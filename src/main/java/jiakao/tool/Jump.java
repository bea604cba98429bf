package jiakao.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quameto.xueche.Activity_WebView_Local;
import com.quameto.xueche.Activity_WebView_Normal;
import com.quameto.xueche.db.PreferencesHelp;

/**
 * Opens the web screens of the practice program.
 */
public class Jump {

    /**
     * Opens a web page in Activity_WebView_Normal; the title is also kept as the current screen
     * title (preference "title").
     */
    public static void jump_webview(Context context, String title, String url) {
        // The title is both stored in the preference and passed in the intent extras.
        PreferencesHelp.storeTitle(context, title);
        start(context, new Intent(context, Activity_WebView_Normal.class), title, url);
    }

    /** Opens a page from the assets (file:///android_asset/...) in Activity_WebView_Local. */
    public static void jump_webview_local(Context context, String title, String url) {
        PreferencesHelp.storeTitle(context, title);
        start(context, new Intent(context, Activity_WebView_Local.class), title, url);
    }

    /**
     * Opens a web page over the current screen, leaving the stored title as it is (the question
     * screens keep their mode there); the page slides out downwards when closed.
     */
    public static void jump_webview_not_storeTitleDown(Context context, String title, String url) {
        Intent intent = new Intent(context, Activity_WebView_Normal.class);
        intent.putExtra("isdown", true);
        start(context, intent, title, url);
    }

    /** Opens the community (学车圈) page. */
    public static void jump_wsq(Activity activity, String title, String url) {
        // Same as jump_webview, so the title is also stored.
        jump_webview(activity, title, url);
    }

    private static void start(Context context, Intent intent, String title, String url) {
        // All three jumps pass the page under the keys "title" and "url".
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
