/*
 * Sets a regular sans-serif typeface on each TextView inflated from a layout, through the only
 * constructor, the one taking attributes.
 */
package com.renlavio.extrasound.cus_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text in the regular weight; the platform's sans-serif family stands in for Lato (no font files). */
public class CusotmView_TextViewLatoRegular extends TextView {

    public CusotmView_TextViewLatoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
