// Stand-in for Play Feature Delivery's SplitInstallManager and the Play Store behind it. It knows
// the app's on-demand modules, "downloads" one by reporting its progress on the main thread and
// then INSTALLED, and keeps the installed set in the app's preferences. Like the store, it runs one
// session at a time, and a download step without a connected network fails its session (FAILED).
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplitInstallManager {
    private static final Map<String, Long> MODULE_SIZES =
            Map.of("mediacv", 12_582_912L, "portrait", 20_971_520L, "photoeditor", 52_428_800L);
    private static final long STEP_MS = 300;
    // SplitInstallErrorCode values
    private static final int ACTIVE_SESSIONS_LIMIT_EXCEEDED = -1;
    private static final int MODULE_UNAVAILABLE = -2;

    private final SharedPreferences store;
    private final ConnectivityManager connectivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();
    private boolean sessionActive;
    // The running session's number; the steps of a session that failed no longer match it.
    private int session;

    SplitInstallManager(Context context) {
        store = context.getSharedPreferences("split_install", Context.MODE_PRIVATE);
        connectivity = context.getSystemService(ConnectivityManager.class);
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(store.getStringSet("installed", new HashSet<>()));
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public Task<Integer> startInstall(SplitInstallRequest request) {
        Task<Integer> task = new Task<>();
        List<String> modules = request.getModuleNames();
        long total = 0;
        for (String module : modules) {
            Long size = MODULE_SIZES.get(module);
            if (size == null) {
                handler.post(() -> task.setException(new SplitInstallException(MODULE_UNAVAILABLE)));
                return task;
            }
            total += size;
        }
        if (sessionActive) {
            handler.post(() -> task.setException(new SplitInstallException(ACTIVE_SESSIONS_LIMIT_EXCEEDED)));
            return task;
        }
        sessionActive = true;
        int id = ++session;
        long size = total;
        report(1, 0, size, modules, 1);
        report(2, size / 2, size, modules, 2);
        report(2, size, size, modules, 3);
        report(4, size, size, modules, 4);
        handler.postDelayed(() -> {
            if (id != session) return;
            Set<String> installed = getInstalledModules();
            installed.addAll(modules);
            store.edit().putStringSet("installed", installed).apply();
            sessionActive = false;
            notifyListeners(new SplitInstallSessionState(5, size, size, modules));
        }, 5 * STEP_MS);
        return task;
    }

    private void report(int status, long downloaded, long total, List<String> modules, int step) {
        int id = session;
        handler.postDelayed(() -> {
            if (id != session) return;
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                session++;
                sessionActive = false;
                notifyListeners(new SplitInstallSessionState(6, downloaded, total, modules));
            } else {
                notifyListeners(new SplitInstallSessionState(status, downloaded, total, modules));
            }
        }, step * STEP_MS);
    }

    private void notifyListeners(SplitInstallSessionState state) {
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) listener.onStateUpdate(state);
    }
}
