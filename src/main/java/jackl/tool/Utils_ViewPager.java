package jackl.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the page dots under an ad pager: one dot per page, the current page with the "on" picture,
 * the others with the "off" picture, over the background picture stretched to the row.
 */
public class Utils_ViewPager {

    /**
     * Dot size in pixels, used when there is no "on" picture to take it from.
     */
    private static final int DEFAULT_DOT = 12;

    private final int count;
    private final float gap;
    private final Bitmap bmpOn, bmpOff, bmpBg;

    /**
     * @param count pages
     * @param gap   space between two dots in pixels; 0 or less gives half a dot
     * @param on    dot of the current page (may be null: a drawn dot is used)
     * @param off   dot of the other pages (may be null)
     * @param bg    background of the dot row (may be null)
     */
    public Utils_ViewPager(int count, float gap, Bitmap on, Bitmap off, Bitmap bg) {
        this.count = count;
        this.gap = gap;
        this.bmpOn = on;
        this.bmpOff = off;
        this.bmpBg = bg;
    }

    /** The dot row with page (0-based) marked; a 1x1 empty bitmap when there are no pages. */
    public Bitmap creatPoint(int page) {
        if (count <= 0) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        int dot = DEFAULT_DOT;
        if (bmpOn != null) {
            // The larger side of the "on" picture sets every dot, so "off" pictures are stretched
            // to the same square.
            dot = Math.max(bmpOn.getWidth(), bmpOn.getHeight());
        }
        // A fractional gap is cut to whole pixels. With gap 0 and a 12 px dot, the space is 6.
        int space = gap > 0 ? (int) gap : dot / 2;
        // Spaces go before, between and after the dots. For example, 3 pages of 12 px with space 6
        // give 3*12 + 4*6 = 60 px wide and 18 px high.
        int width = count * dot + (count + 1) * space;
        int height = dot + space;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (bmpBg != null) {
            canvas.drawBitmap(bmpBg, null, new Rect(0, 0, width, height), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Half the space above the dots and the rest below centres them in the row.
        int top = space / 2;
        for (int i = 0; i < count; i++) {
            int left = space + i * (dot + space);
            // A page outside 0..count-1 marks no dot as current.
            Bitmap b = i == page ? bmpOn : bmpOff;
            if (b != null) {
                canvas.drawBitmap(b, null, new Rect(left, top, left + dot, top + dot), null);
            } else {
                paint.setColor(i == page ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(left + dot / 2f, top + dot / 2f, dot / 2f, paint);
            }
        }
        return out;
    }
}
