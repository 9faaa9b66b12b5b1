/*
 * Process-wide key-value store created lazily with double-checked locking. take removes what it
 * returns, so each put is consumed once, and onDestroy clears every entry of any lifecycle it
 * observes.
 */
package com.fenvaro.camera3.data;

import android.util.ArrayMap;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class DataHolder implements DefaultLifecycleObserver {
    private final ArrayMap<String, Object> entries = new ArrayMap<>();

    /**
     * volatile ensures other threads never see a partly built instance.
     */
    private volatile static DataHolder instance;

    public static DataHolder getInstance() {
        if (instance == null) {
            synchronized (DataHolder.class) {
                if (instance == null) {
                    instance = new DataHolder();
                }
            }
        }
        return instance;
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        entries.clear();
    }

    // Removes the value stored under the key and returns it
    public Object take(String key) {
        return entries.remove(key);
    }

    public void put(String key, Object data) {
        entries.put(key, data);
    }

}
