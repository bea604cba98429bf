package com.quameto.xueche;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the host does: the stub server in-process behind the proxy setting, then
 * the manifest's launcher activity (or -Dactivity=CLASS, like `am start -n`). Runs the main looper
 * until the server has been quiet for a while, saves a screenshot under target/screens/ and prints
 * the screen's visible texts, and those of a dialog it shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent();
        String name = System.getProperty("activity");
        // With no -Dactivity, the launcher activity is resolved from the manifest.
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> infos = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // Takes the first match. If nothing is marked as a launcher, this throws.
            name = infos.get(0).activityInfo.name;
            // The started intent keeps ACTION_MAIN and the launcher category, as a real launch
            // does.
            intent = main;
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();

        final StubServer server = TestServer.get();
        // Starting at -1 makes the first poll count as a change and start the quiet clock.
        final int[] seen = {-1};
        final long[] quietSince = {System.currentTimeMillis()};
        TestServer.waitFor(() -> {
            int count = server.requestCount();
            if (count != seen[0]) {
                seen[0] = count;
                quietSince[0] = System.currentTimeMillis();
            }
            // Done once 1.5 s pass with no new request. How long waitFor allows overall is its own
            // limit.
            return System.currentTimeMillis() - quietSince[0] > 1500;
        });

        View root = activity.getWindow().getDecorView();
        // Clamped to at least 1 px, because createBitmap rejects a zero width or height when the
        // view was never measured.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // A device draws many frames: the first starts the fade-ins (Fresco's images), so draw once,
        // let a second of screen time pass, then draw the screenshot.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clears the first frame so the second draw does not land on top of it.
        bitmap.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, cls.getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " saved to " + file.getPath() + " (" + server.requestCount() + " requests)");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing dialog is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Skips INVISIBLE and GONE views together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
