/*
 * Inflates a recent-album tile into this frame and keeps its four child views. The text goes in
 * through setters, while the cover and play control are handed out so callers can load images and
 * attach clicks.
 */
package com.renlavio.extrasound.cus_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavio.extrasound.R;

/** A recent-album tile: cover, a play control and two lines of text. */
public class CustomViews_RecentViewCustomType1 extends FrameLayout {

    private final ImageView iconImg;
    private final View iconPlay;
    private final TextView bigText;
    private final TextView smallText;

    public CustomViews_RecentViewCustomType1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children to the frame, which is why the lookups
        // below find them.
        inflate(context, R.layout.view_recent_custom_type1, this);
        iconImg = findViewById(R.id.img_recent_view__icon);
        iconPlay = findViewById(R.id.tv_recent_view__play);
        bigText = findViewById(R.id.tv_recent_view__big);
        smallText = findViewById(R.id.tv_recent_view__small);
    }

    public void setBigTextView(String text) {
        bigText.setText(text);
    }

    public void setSmallTextView(String text) {
        smallText.setText(text);
    }

    public ImageView getIconImg() {
        return iconImg;
    }

    public View getIconPlay() {
        return iconPlay;
    }
}
