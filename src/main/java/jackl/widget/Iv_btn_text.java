package jackl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button with its icon given in the layout (drawableTop); it dims while pressed.
 */
public class Iv_btn_text extends TextView {

    public Iv_btn_text(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be clickable to enter the pressed state that drives the dimming below.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Alpha dims the text and icon together, to 60% while pressed.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
