package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] that launches the given [Intent] as it is and returns the
 * result code together with the returned data as an [ActivityResult].
 */
public class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The caller builds the complete intent, including any output location; it is launched
     * unchanged.
     */
    override fun createIntent(context: Context, input: Intent) = input

    /**
     * The result code is kept, so a cancel shows as a non-OK code, not null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        ActivityResult(resultCode, intent)

    companion object
}
