/*
 * Sets a light italic sans-serif typeface on each EditText inflated from a layout, through the
 * only constructor, the one taking attributes.
 */
package com.renlavio.extrasound.cus_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/** Input in light italic; the platform's sans-serif family stands in for Lato (no font files). */
public class CustomView_EditTextLightItalic extends EditText {

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-light", Typeface.ITALIC));
    }
}
