// Stands in for com.sothree.slidinguppanel.SlidingUpPanelLayout (AndroidSlidingUpPanel 3.3+, plus the fork's
// setTouchPlaylistView), which the registry does not serve. No drag physics: the panel is moved by setPanelState.
// Child 0 is the main content, child 1 the panel. The panel's last child (drawn on top, so it takes the strip's
// touches) is the mini-player strip: when COLLAPSED only that strip shows at the bottom (the panel height is its
// height), when EXPANDED the panel fills the layout.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Only two states here; the library's enum also has ANCHORED, HIDDEN and DRAGGING.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    // The fork lets the playlist view inside the panel keep its touches; without dragging it is only recorded.
    private boolean touchPlaylistView;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    // Jumps straight to the new state, so the listeners hear the end of the slide (0 or 1) and then the change.
    public void setPanelState(PanelState state) {
        // A null state passes through here and is stored, where the library throws
        // IllegalArgumentException for null.
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        View panel = getChildAt(1);
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
        }
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void setTouchPlaylistView(boolean touchPlaylistView) {
        this.touchPlaylistView = touchPlaylistView;
    }

    /**
     * The collapsed height comes from the panel's last child, where the library reads it from its
     * umanoPanelHeight attribute or setPanelHeight.
     */
    private int panelHeight() {
        ViewGroup panel = (ViewGroup) getChildAt(1);
        return panel.getChildAt(panel.getChildCount() - 1).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The panel first, since the content gets what the collapsed strip leaves.
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - panelHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        getChildAt(0).layout(0, 0, r - l, height - panelHeight());
        // Collapsed, the panel sits below the bottom edge with only its mini-player strip showing.
        int top = panelState == PanelState.EXPANDED ? 0 : height - panelHeight();
        getChildAt(1).layout(0, top, r - l, top + height);
    }
}
