/*
 * Five callbacks, one per star count, so each rating can lead to its own action.
 */
package com.renlavio.extrasound.rating;

/** The star count chosen in RateDialog. */
public interface RatingListener {
    void onOneStar();

    void onTwoStars();

    void onThreeStars();

    void onFourStars();

    void onFiveStars();
}
