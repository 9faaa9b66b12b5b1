// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): only the failure side that
// the split-install callers use. Listeners run on the thread that completes the task.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private Exception exception;

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    /** Completes the task with a failure and tells each listener added so far. */
    public void setException(Exception e) {
        exception = e;
        for (OnFailureListener listener : failureListeners) listener.onFailure(e);
        failureListeners.clear();
    }
}
