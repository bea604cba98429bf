package jackl.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image button: shows one picture at rest and another while pressed.
 */
public class Iv_btn extends ImageView {

    public Iv_btn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable the view never enters the pressed state, and the pressed picture would
        // never show.
        setClickable(true);
    }

    /**
     * Sets the two pictures by resource id.
     *
     * @param offRes picture at rest
     * @param onRes  picture while pressed
     */
    public void set_onoffbmp_R(int offRes, int onRes) {
        Drawable off = getResources().getDrawable(offRes);
        Drawable on = getResources().getDrawable(onRes);
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable takes the first state that matches, so the pressed entry must come
        // before the empty catch-all.
        states.addState(new int[] { android.R.attr.state_pressed }, on);
        states.addState(new int[] {}, off);
        setImageDrawable(states);
    }
}
