/*
 * setEnabled starts and stops listening. When it starts, it registers this object with each
 * present GPS or network provider and seeds last with the newest last known fix. Updates arrive on
 * the main looper; each one replaces last and is passed on to the listener given at construction.
 * Disabling removes the updates and drops last, so getLocation gives null until location is
 * enabled again.
 */
package helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import androidx.core.content.ContextCompat;

/**
 * The device position for GPS EXIF, from LocationManager (GPS and network). It listens only while
 * enabled and location permission is granted; getLocation gives the newest fix.
 */
public class LocationHelper implements LocationListener {
    private final LocationManager manager;
    private final Context context;
    private final LocationListener listener;
    private boolean enabled;
    private Location last;

    public LocationHelper(Context context, LocationListener listener) {
        // The application context is kept, so the helper does not hold an activity.
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /** With auto start, location is enabled at once. */
    public void setAutoStart(boolean autoStart) {
        if (autoStart) {
            setEnabled(true);
        }
    }

    @SuppressLint("MissingPermission")
    public void setEnabled(boolean enable) {
        // A call that repeats the current state does nothing, so providers are not registered
        // twice.
        if (enable == enabled) {
            return;
        }
        if (!enable) {
            enabled = false;
            last = null;
            manager.removeUpdates(this);
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // enabled stays false, so a later setEnabled(true) tries again once either permission
            // is granted.
            return;
        }
        enabled = true;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                // 1000 ms minimum interval and 0 minimum distance: updates come about once a
                // second, however little the device moves.
                manager.requestLocationUpdates(provider, 1000, 0f, this, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                // Keeps the newer fix by time: a network fix at t=5000 replaces a GPS fix at
                // t=3000.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
    }

    /** The newest fix while enabled, else null. */
    public Location getLocation() {
        return enabled ? last : null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A live update replaces last whatever its time, unlike the seeding in setEnabled.
        last = location;
        listener.onLocationChanged(location);
    }
}
