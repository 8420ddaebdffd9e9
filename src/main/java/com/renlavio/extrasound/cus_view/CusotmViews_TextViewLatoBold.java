/*
 * Sets a bold sans-serif typeface on each TextView inflated from a layout, through the only
 * constructor, the one taking attributes.
 */
package com.renlavio.extrasound.cus_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text in bold; the platform's sans-serif family stands in for Lato (no font files). */
public class CusotmViews_TextViewLatoBold extends TextView {

    public CusotmViews_TextViewLatoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }
}
