/*
 * One callback a fragment calls once it is attached to its activity.
 */
package com.renlavio.extrasound.event;

/** Told by each fragment when it attaches to the activity. */
public interface ActivityCallback {
    void onFragmentAttached();
}
