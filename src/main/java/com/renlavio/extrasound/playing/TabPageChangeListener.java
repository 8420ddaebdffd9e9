/*
 * Keeps the radio row of MainContentFragment in step with the pager: when a page is selected, its
 * radio button is checked and the pager is set to that same index. Positions 0 to 4 follow the
 * page order from setupPager; any other position does nothing.
 */
package com.renlavio.extrasound.playing;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainContentFragment owner;

    TabPageChangeListener(MainContentFragment owner) {
        this.owner = owner;
    }

    /**
     * Only the final selection matters here; scroll progress and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Each branch returns after handling its page, so at most one radio is checked per call.
        if (position == 0) {
            owner.playlistRadio.setChecked(true);
            owner.pager.setCurrentItem(0);
            return;
        }

        if (position == 1) {
            owner.tracksRadio.setChecked(true);
            owner.pager.setCurrentItem(1);
            return;
        }

        if (position == 2) {
            owner.albumRadio.setChecked(true);
            owner.pager.setCurrentItem(2);
            return;
        }

        if (position == 3) {
            owner.artistsRadio.setChecked(true);
            owner.pager.setCurrentItem(3);
            return;
        }

        if (position == 4) {
            owner.folderRadio.setChecked(true);
            owner.pager.setCurrentItem(4);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
