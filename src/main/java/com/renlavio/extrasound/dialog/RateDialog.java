/*
 * Turns a star tap into one of five listener calls and then closes the dialog.
 */
package com.renlavio.extrasound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.rating.RatingListener;

/** Five stars; the chosen count goes to the listener and the dialog closes. */
public class RateDialog extends Dialog implements RatingBar.OnRatingBarChangeListener {

    private final RatingListener listener;

    public RateDialog(Context context, RatingListener listener, int iconResId) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_rate);
        ((ImageView) findViewById(R.id.img_rate__icon)).setImageResource(iconResId);
        ((RatingBar) findViewById(R.id.rtb_rate__stars)).setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.0 calls onThreeStars and a half-star 2.5 counts as two.
        // fromUser is not checked, so ratings set in code also fire.
        switch ((int) rating) {
            case 1:
                listener.onOneStar();
                break;
            case 2:
                listener.onTwoStars();
                break;
            case 3:
                listener.onThreeStars();
                break;
            case 4:
                listener.onFourStars();
                break;
            case 5:
                listener.onFiveStars();
                break;
            default:
                // A rating of zero calls nothing and leaves the dialog open.
                return;
        }
        dismiss();
    }
}
