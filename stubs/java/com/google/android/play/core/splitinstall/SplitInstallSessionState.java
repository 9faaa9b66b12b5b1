// Stand-in for Play Feature Delivery's SplitInstallSessionState: one progress report of an install session.
package com.google.android.play.core.splitinstall;

import java.util.List;

public class SplitInstallSessionState {
    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;

    SplitInstallSessionState(int status, long bytesDownloaded, long totalBytesToDownload, List<String> moduleNames) {
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
    }

    /** A SplitInstallSessionStatus value: 1 pending, 2 downloading, 4 installing, 5 installed, 6 failed. */
    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }
}
