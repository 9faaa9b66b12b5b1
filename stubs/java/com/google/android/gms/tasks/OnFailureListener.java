// Stand-in for com.google.android.gms.tasks.OnFailureListener (Play services tasks), as the split-install stand-in uses it.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
