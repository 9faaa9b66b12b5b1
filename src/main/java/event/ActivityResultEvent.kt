package event

import android.content.Intent

/** A result that came back to a gallery screen; the open lists reload. */
class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
