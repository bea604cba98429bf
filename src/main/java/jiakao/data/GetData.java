package jiakao.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quameto.xueche.base.HttpUtls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jiakao.stru.DbUpdateService;
import jiakao.stru.MainAd;
import jiakao.stru.Ver;

/**
 * Blocking fetches of the practice program's feeds; call them off the main thread. A failed fetch
 * leaves the Data field as it was.
 */
public class GetData {

    private static final String TAG = "GetData";
    private static final String API = "http://m.learner-site.example/api/";

    /** The ad list: plain text, one ad a line, "picture url|page url|title". */
    public static String adUrl(Context context) {
        return API + "android_main_ad.asp?code=" + context.getPackageName();
    }

    /** The latest version: JSON {"code":int,"describe":"...","url":"..."}. */
    public static String versionUrl(Context context) {
        return API + "android_version.asp?code=" + context.getPackageName();
    }

    /** The database patch: JSON {"db_version":int,"exec_sql":"..."}. */
    public static String dbUpdateUrl(Context context) {
        return API + "android_db_update.asp?code=" + context.getPackageName();
    }

    /**
     * Fetches the ads with their pictures into Data.v_mainad_temp. Ads whose picture can't be
     * had are left out.
     */
    public static void Get_TXT(Context context) {
        String text = HttpUtls.getData(adUrl(context));
        // With no reply, v_mainad_temp is left untouched and the previous ads stay.
        if (text == null) {
            return;
        }
        List<MainAd> ads = new ArrayList<MainAd>();
        // Accepts both \n and \r\n line ends.
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            // Limit -1 keeps empty trailing fields, so "pic||" still splits into three fields.
            String[] f = line.split("\\|", -1);
            // A line without a picture url is dropped.
            if (f[0].length() == 0) {
                continue;
            }
            MainAd ad = new MainAd();
            ad.img = f[0].trim();
            ad.url = f.length > 1 ? f[1].trim() : "";
            ad.title = f.length > 2 ? f[2].trim() : "";
            // One blocking download per ad, made in list order.
            byte[] img = HttpUtls.getInstance(context).getByteData(ad.img);
            if (img != null && img.length > 0) {
                Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
                if (bmp != null) {
                    ad.bmp = bmp;
                    ads.add(ad);
                }
            }
        }
        // The list is built aside and swapped in under the lock, so a reader that locks on the
        // same list sees either the old ads or the new ones in full.
        synchronized (Data.v_mainad_temp) {
            Data.v_mainad_temp.clear();
            Data.v_mainad_temp.addAll(ads);
        }
    }

    /** Fetches the latest version into Data.ver. */
    public static void Get_NEW(Context context) {
        JSONObject o = getJson(versionUrl(context));
        if (o == null) {
            return;
        }
        Ver v = new Ver();
        // Missing fields fall back to 0 or "", the same values as a fresh Ver.
        v.code = o.optInt("code", 0);
        v.describe = o.optString("describe", "");
        v.url = o.optString("url", "");
        // Replaced as a whole object rather than changed field by field.
        Data.ver = v;
    }

    /** Fetches the database patch into Data.dbUpdateService. */
    public static void Get_Db_Update_Service(Context context) {
        JSONObject o = getJson(dbUpdateUrl(context));
        if (o == null) {
            return;
        }
        DbUpdateService d = new DbUpdateService();
        d.db_version = o.optInt("db_version", 0);
        d.exec_sql = o.optString("exec_sql", "");
        Data.dbUpdateService = d;
    }

    private static JSONObject getJson(String url) {
        String text = HttpUtls.getData(url);
        if (text == null) {
            return null;
        }
        try {
            // A reply that is not a JSON object is logged and treated like no reply.
            return new JSONObject(text.trim());
        } catch (JSONException e) {
            Log.e(TAG, "bad reply from " + url, e);
            return null;
        }
    }
}
