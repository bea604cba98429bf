package jiakao.stru;

import android.graphics.Bitmap;

/**
 * One ad of the home and subject pagers: its picture and the page it opens.
 */
public class MainAd {
    public String img;
    public String url;
    public String title;
    /**
     * Decoded picture; GetData.Get_TXT only keeps ads whose picture is not null.
     */
    public Bitmap bmp;
}
