/*
 * An indeterminate ProgressBar whose spinner drawable is tinted from the spinnerColor attribute,
 * falling back to the primary color. The constructors that take attributes read them and call
 * setTint, and setTint can be called again later to recolor it.
 */
package com.lansavex.yatrencore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lansavex.yatren.R;

public class SSpinner extends ProgressBar {
    public SSpinner(Context context)
    {
        // initAttributes is not run here, so no tint is applied unless setTint is called.
        super(context);
    }

    public SSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        setIndeterminate(true);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SSpinner, defStyle, 0);

        // In the layout editor preview the color lookup and tinting are skipped.
        if(isInEditMode())
            return;
        final int defaultColor = ContextCompat.getColor(getContext(), R.color.primary);
        final int tint = a.getColor(R.styleable.SSpinner_spinnerColor, defaultColor);
        a.recycle();

        setTint(tint);
    }

    public void setTint(int tint) {
        // mutate gives this view its own drawable state, so the SRC_IN filter, which paints the
        // drawable's shape in the tint color, does not recolor other spinners that share it.
        getIndeterminateDrawable()
                .mutate()
                .setColorFilter(tint, PorterDuff.Mode.SRC_IN);
    }
}
