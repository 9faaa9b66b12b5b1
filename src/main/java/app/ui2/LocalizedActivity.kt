package app.ui2

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import app.locale.LocaleHelper

/**
 * Base AppCompatActivity that passes itself to [LocaleHelper] once the base context is attached.
 */
abstract class LocalizedActivity : AppCompatActivity() {
    /**
     * LocaleHelper is called after super, so the base context is already attached when it receives
     * this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        LocaleHelper.onAttach(this)
    }
}
