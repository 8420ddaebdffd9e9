/*
 * Loads an animation resource through AnimationUtils. The id must name an animation resource, or
 * the platform throws.
 */
package com.renlavio.extrasound.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationLoader {

    public static Animation load(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
