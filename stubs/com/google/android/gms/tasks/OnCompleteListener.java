// Stands in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks), which the registry does
// not serve.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
