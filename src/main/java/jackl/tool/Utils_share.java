package jackl.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.quameto.xueche.R;
import com.quameto.xueche.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Share panel of the older screens (WeChat friend and moments, QQ, Qzone) through the social SDK,
 * with a screenshot of the screen as the picture when asked.
 */
public class Utils_share {

    private static final String TAG = "Utils_share";
    private static final String DESCRIPTOR = "com.umeng.share.screen";

    /**
     * Opens the share panel.
     *
     * @param activity    the screen shared
     * @param isScreen    true: the picture is a screenshot of the screen
     * @param isWholeView true: the screenshot takes the whole window (title bar included); false:
     *                    only the content area
     * @param content     share text
     * @param url         link of the share
     * @param title       share title
     * @param isLogo      with no screenshot, true gives the app logo as the picture, false none
     */
    public static void screen(Activity activity, boolean isScreen, boolean isWholeView, String content,
                              String url, String title, boolean isLogo) {
        UMImage image = null;
        // If the screenshot fails, the logo is used when isLogo is set; otherwise the share has no
        // picture.
        if (isScreen) {
            File shot = saveScreenshot(activity, isWholeView);
            if (shot != null) {
                // Every screenshot is written to the same cache file, so each share overwrites the
                // previous picture.
                image = new UMImage(activity, "file://" + shot.getAbsolutePath());
            }
        }
        if (image == null && isLogo) {
            image = new UMImage(activity, R.drawable.app_logo_xueche);
        }

        UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        new UMWXHandler(activity, ShareHelper.WX_APP_ID, ShareHelper.WX_APP_SECRET).addToSocialSDK();
        // The same app id is registered a second time, set to circle, to give the moments target
        // beside the friend target.
        UMWXHandler circle = new UMWXHandler(activity, ShareHelper.WX_APP_ID, ShareHelper.WX_APP_SECRET);
        circle.setToCircle(true);
        circle.addToSocialSDK();
        new UMQQSsoHandler(activity, ShareHelper.QQ_APP_ID, ShareHelper.QQ_APP_KEY).addToSocialSDK();
        new QZoneSsoHandler(activity, ShareHelper.QQ_APP_ID, ShareHelper.QQ_APP_KEY).addToSocialSDK();

        // Each target gets its own content object, all filled with the same text, link, title and
        // picture.
        controller.setShareMedia(fill(new WeiXinShareContent(), content, url, title, image));
        controller.setShareMedia(fill(new CircleShareContent(), content, url, title, image));
        controller.setShareMedia(fill(new QQShareContent(), content, url, title, image));
        controller.setShareMedia(fill(new QZoneShareContent(), content, url, title, image));
        // Drops these platforms from the panel; only the four targets set up above are given
        // content.
        controller.getConfig().removePlatform(SHARE_MEDIA.SINA, SHARE_MEDIA.RENREN, SHARE_MEDIA.TENCENT);
        controller.openShare(activity, false);
    }

    private static BaseShareContent fill(BaseShareContent c, String content, String url, String title,
                                         UMImage image) {
        c.setShareContent(content);
        c.setTargetUrl(url);
        c.setTitle(title);
        // Without a picture the content carries none, so the share goes out as text and link only.
        if (image != null) {
            c.setShareImage(image);
        }
        return c;
    }

    /** Draws the window (or its content area) into a PNG in the cache folder; null on failure. */
    private static File saveScreenshot(Activity activity, boolean isWholeView) {
        View view = activity.getWindow().getDecorView();
        // Falls back to the whole window when the content area is not found.
        if (!isWholeView) {
            View content = view.findViewById(android.R.id.content);
            if (content != null) {
                view = content;
            }
        }
        // A view that has not been laid out has no size, and createBitmap would throw on a 0 side.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        FileOutputStream out = null;
        try {
            // ARGB_8888 takes 4 bytes a pixel. For example, a 1080 x 1920 window needs about 8 MB.
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bmp));
            File file = new File(activity.getCacheDir(), "share_screen.png");
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            Log.e(TAG, "screenshot failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
