/*
 * Draws the equalizer bands as vertical bars and turns touches into band levels. The levels array
 * is shared with EqualizerFragment through setLevels, and the view's size arrives later through
 * setWithView and setHeghtView. Both onDraw and onTouchEvent scale by that size and by the band
 * count. A touch picks the column under the finger and a level from the touch height, writes it
 * into the shared array, redraws, and calls the holder's onBandChanged.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * EqualizerFragment's bands as vertical bars, each at a level of 0..100; touching a bar sets its level
 * and tells the holder. LayoutReadyListener hands over the size and the holder after layout.
 */
public class EqualizerSeekBar extends View {

    private final Paint trackPaint = new Paint();
    private final Paint levelPaint = new Paint();
    private int widthView;
    private int heightView;
    /**
     * Empty until setLevels is called, so with no equalizer onDraw draws nothing and touches are
     * refused.
     */
    private int[] levels = new int[0];
    private EqualizerFragment listener;

    public EqualizerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.DKGRAY);
        levelPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    void setWithView(int width) {
        widthView = width;
        invalidate();
    }

    void setHeghtView(int height) {
        heightView = height;
        invalidate();
    }

    void setListenerSeekbar(EqualizerFragment listener) {
        this.listener = listener;
    }

    void setLevels(int[] levels) {
        this.levels = levels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each band gets an equal column; its bar is the middle third, lit from the bottom.
        float column = (float) widthView / levels.length;
        for (int band = 0; band < levels.length; band++) {
            // For example, a width of 300 with 5 bands gives columns of 60, so band 1's bar spans
            // x 80..100.
            float left = column * band + column / 3;
            float right = left + column / 3;
            canvas.drawRect(left, 0, right, heightView, trackPaint);
            // Top of the lit part: level 100 reaches y 0, and level 0 leaves the bar unlit.
            canvas.drawRect(left, heightView - heightView * levels[band] / 100f, right, heightView, levelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing to set before the holder is handed over or when there are no bands.
        if (listener == null || levels.length == 0) {
            return false;
        }
        // The column under the finger, clamped so touches past either edge still hit the first or
        // last band. For example, x 250 in a width of 300 with 5 bands gives 250*5/300 = 4.
        int band = Math.max(0, Math.min(levels.length - 1, (int) (event.getX() * levels.length / widthView)));
        // Height measured from the bottom as 0..100, clamped for drags above or below the view.
        // For example, y 60 in a height of 240 gives 100 - 25 = 75.
        int level = Math.max(0, Math.min(100, (int) (100 - event.getY() * 100 / heightView)));
        levels[band] = level;
        invalidate();
        listener.onBandChanged(band, level);
        // Returning true claims the gesture, so move events keep arriving and the bar follows a
        // drag.
        return true;
    }
}
