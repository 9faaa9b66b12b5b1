/*
 * Shows a confirm-then-progress dialog for installing one named dynamic feature module, and
 * reports the outcome through callbacks the caller supplies. showForModule stores the module name
 * and callbacks before showing, because dialog creation and view setup both read them. Once the
 * view is built, the dialog listens to DynamicFeatureManager. Each status change either swaps
 * between the confirm and progress layouts or, once the module is installed, closes the dialog and
 * runs the finish callback. The cancelOnDismiss flag is set by each button and by installation,
 * and it decides whether a dismissal counts as a cancel.
 */
package app.ui2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.modules.DynamicFeatureManager
import app.modules.DynamicFeatureManager.ModuleState
import app.res2.R

import com.fenvaro.camera3.widget.CircleProgressBar

/**
 * Serves as its own click listener for the three buttons and as its own module status listener.
 */
class ModuleDownloadDialog : DialogFragment(), View.OnClickListener, DynamicFeatureManager.StatusListener {
    /**
     * These views stay null until onViewCreated binds them, so the safe calls turn status updates
     * that arrive earlier into no-ops.
     */
    private var confirmLayout: ConstraintLayout? = null
    private var progressLayout: ConstraintLayout? = null
    private var progressBar: CircleProgressBar? = null
    private var progressText: TextView? = null

    // Whether dismissing the dialog runs the cancel callback.
    private var cancelOnDismiss = true

    private var moduleName: String = ""
    /**
     * Each default does nothing, so a dialog shown without showForModule calls back into empty
     * functions.
     */
    private var okCallback: () -> Unit = ::onOkDefault
    private var cancelCallback: () -> Unit = ::onCancelDefault
    private var finishCallback: () -> Unit = ::onFinishDefault
    private var errorCallback: (Int, Boolean) -> Unit = ::onErrorDefault

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.attributes?.also { params ->
                params.gravity = Gravity.CENTER_VERTICAL
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = params
            }
            // Only the photoeditor module can be closed by tapping outside. That dismissal still
            // runs cancelCallback while cancelOnDismiss is true.
            setCanceledOnTouchOutside(moduleName == "photoeditor")
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }
    override fun onStatusChanged(states: Map<String, ModuleState>) {
        when {
            // A pending module shows the progress layout at zero, whatever its entry in states
            // says.
            DynamicFeatureManager.isModulePending(moduleName) -> {
                confirmLayout?.visibility = View.GONE
                progressLayout?.visibility = View.VISIBLE
                progressBar?.setProgress(0)
                progressText?.setText(R.string.m_preparing_installing)
            }
            else -> {
                when (val st = states[moduleName]) {
                    is ModuleState.NotInstalled -> {
                        confirmLayout?.visibility = View.VISIBLE
                        progressLayout?.visibility = View.GONE
                    }
                    is ModuleState.Downloading -> {
                        confirmLayout?.visibility = View.GONE
                        progressLayout?.visibility = View.VISIBLE
                        // Example: 12.5 of 50.0 MB gives 0.25, so the bar shows 25 and the text
                        // reads 12.50MB/50.00MB.
                        val progress = st.downloadedMb / st.totalMb
                        progressBar?.setProgress((100 * progress).toInt())
                        progressText?.text = "${"%.2f".format(st.downloadedMb)}MB/${"%.2f".format(st.totalMb)}MB"
                    }
                    is ModuleState.Installed -> {
                        // An installed module is no cancel, so this dismiss skips cancelCallback.
                        cancelOnDismiss = false
                        this.dismiss()
                        finishCallback()
                    }
                    else -> {}
                }
            }
        }
    }

    fun showForModule(
        moduleName: String,
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        finishInstalled: () -> Unit,
        errorCallback: (Int, Boolean) -> Unit,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        // These must be set before show, since onCreateDialog and onViewCreated read moduleName
        // and the dismiss path reads cancelCallback.
        this.moduleName = moduleName
        this.okCallback = okCallback
        this.cancelCallback = cancelCallback
        this.finishCallback = finishInstalled
        this.errorCallback = errorCallback
        show(fragmentManager, tag)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok -> {
                // Starting the install is not a cancel. For photoeditor the dialog stays open, so
                // the status listener can switch it to the progress layout.
                cancelOnDismiss = false
                DynamicFeatureManager.startInstall(moduleName, errorCallback)
                okCallback()
                if (moduleName != "photoeditor") {
                    dismiss()
                } }
            R.id.tv_cancel -> {
                // This is set back to true so Cancel reports a cancel even after an earlier path
                // cleared the flag.
                cancelOnDismiss = true
                dismiss()
            }
            R.id.tv_close -> {
                // Close dismisses without running cancelCallback.
                cancelOnDismiss = false
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_module_download, container, false)
    }

    /**
     * Every way the dialog closes ends here, whether by a button, an outside touch, onPause or
     * installation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (cancelOnDismiss) {
            cancelCallback()
        }
    }

    /**
     * Leaving the foreground closes the dialog. If cancelOnDismiss is still true, this reports a
     * cancel.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.module_download_title)
        // A module name outside the three listed maps to resource id 0, whose lookup throws.
        // runCatching turns that into empty content text.
        val content = runCatching {
            resources.getString(
                when (moduleName) {
                    "photoeditor" -> R.string.module_download_content_editor
                    "portrait" -> R.string.module_download_content_portrait
                    "mediacv" -> R.string.module_download_content_face_beauty
                    else -> 0
                }
            )
        }.getOrDefault("")
        confirmLayout = view.findViewById(R.id.layout_confirm)
        progressLayout = view.findViewById(R.id.layout_progress)
        progressBar = view.findViewById(R.id.progress_bar)
        progressText = view.findViewById(R.id.tv_progress)
        view.findViewById<AppCompatTextView>(R.id.tv_close).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tv_ok).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = title
        view.findViewById<AppCompatTextView>(R.id.tv_content).text = content
        // The listener is registered last so that status updates find the layouts and progress
        // views already bound.
        DynamicFeatureManager.addStatusListener(this, this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOkDefault() {}

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelDefault() {}

    @Suppress("UNUSED_PARAMETER")
    private fun onFinishDefault() {}

    @Suppress("UNUSED_PARAMETER")
    private fun onErrorDefault(messageId: Int, show: Boolean) {}
}
