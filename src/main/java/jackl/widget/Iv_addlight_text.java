/*
 * A clickable TextView that lights its layout background with a translucent white while pressed
 * and clears the light otherwise. With no background, it only passes the state change on.
 */
package jackl.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button on its own background (given in the layout) that lights up while pressed.
 */
public class Iv_addlight_text extends TextView {

    private static final int LIGHT = Color.argb(60, 255, 255, 255);

    public Iv_addlight_text(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            if (isPressed()) {
                // SRC_ATOP puts the light only over the background's opaque pixels, so transparent
                // corners stay transparent.
                getBackground().setColorFilter(LIGHT, android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else {
                getBackground().clearColorFilter();
            }
            invalidate();
        }
    }
}
