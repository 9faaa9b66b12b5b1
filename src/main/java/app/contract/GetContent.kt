/*
 * Builds an ACTION_GET_CONTENT intent for openable content of the MIME type passed as input, then
 * turns the reply into the chosen Uri.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

open class GetContent : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
    }

    final override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Uri?>? {
        return null
    }

    final override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Gives null when the result is not RESULT_OK or no intent came back; otherwise it gives
        // the intent's data Uri.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.data
    }
}
