/*
 * Wraps the given adapter in HeaderAdapter, which puts a header row of one slot per column before
 * the cells. Slot 0 returns the frame holding the header and the other slots are blank views. Each
 * later position maps to a cell by subtracting the column count. onMeasure updates that count once
 * the grid knows it, then redraws.
 */
package com.renlavio.extrasound.cus_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with a header row that scrolls with the cells. The header sits in a FrameLayout as
 * wide as the grid, so it spans the columns; the other slots of its row are blank and as tall.
 */
public class CustomView_GridViewWithHeaderAndFooter extends GridView {

    private FrameLayout headerFrame;
    private HeaderAdapter headerAdapter;

    public CustomView_GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Must come before setAdapter. */
    public void addHeaderView(View header) {
        headerFrame = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The frame takes the grid's inner width, so the header spans all columns. For
                // example, a grid 1080 wide with 24 padding on each side gives a header 1032 wide.
                int width = CustomView_GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                        - CustomView_GridViewWithHeaderAndFooter.this.getPaddingLeft()
                        - CustomView_GridViewWithHeaderAndFooter.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        headerFrame.addView(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only once measured, and the header row has one slot per column.
        if (headerAdapter != null && headerAdapter.columns != getNumColumns()) {
            headerAdapter.columns = getNumColumns();
            headerAdapter.notifyDataSetChanged();
        }
    }

    /** The header's row (header, then blanks), then the cells. */
    private class HeaderAdapter extends BaseAdapter {
        final ListAdapter cells;
        /**
         * One until the first measure sets the real column count.
         */
        int columns = 1;

        HeaderAdapter(ListAdapter cells) {
            this.cells = cells;
            // Changes to the wrapped cells redraw the grid through this adapter.
            cells.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // For example, 3 columns and 10 cells give 13 positions, and position 3 is cell 0.
            return columns + cells.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header slots have no item.
            return position < columns ? null : cells.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Header slots are never recycled as cells.
            return position < columns ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : cells.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // The same frame comes back every time, never a recycled view.
                return headerFrame;
            }
            if (position < columns) {
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // The grid starts the next row below the last slot of this one.
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerFrame.getMeasuredHeight());
                    }
                };
            }
            // The shifted position lets the wrapped adapter see its own indexes.
            return cells.getView(position - columns, convertView, parent);
        }
    }
}
