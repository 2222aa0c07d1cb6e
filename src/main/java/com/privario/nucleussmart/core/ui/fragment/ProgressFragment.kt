/*
 * Shows a non-cancelable dialog with a message and an animated progress view, used to block user
 * input while work runs. The companion's show adds at most one instance under a fixed tag, and
 * hide and dismiss find that instance again by the same tag. hide keeps the dialog up until a
 * minimum time has passed since it last started, then dismisses it and runs a callback on the main
 * thread. onStop cancels any pending hide and dismisses, and an instance restored from saved state
 * dismisses itself at once.
 */
package com.privario.nucleussmart.core.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.view.ProgressView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Dialog that can be shown to prevent user interactions.
 */
class ProgressFragment : DialogFragment() {

    /**
     * Start time set in onStart. While it is null, hide counts the elapsed time as 0 and waits the
     * full minimum.
     */
    private var shownAt: Long? = null

    private var disposable: Disposable? = null

    private var progressView: ProgressView? = null

    private val message: String get() = arguments?.getString(ARG_MESSAGE) ?: ""

    private fun hide(minShowTime: Long, onHide: () -> Unit) {
        val elapsed = shownAt?.let { System.currentTimeMillis() - it } ?: 0L
        // The delay is the minimum minus the elapsed time, floored at 0. For example, with a 2000
        // ms minimum, a dialog shown 500 ms ago waits 1500 ms, and one shown 3000 ms ago closes at
        // once.
        disposable = Completable
                .timer(0L.coerceAtLeast(minShowTime - elapsed), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dismissAllowingStateLoss()
                    onHide()
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onSaveInstanceState always stores true, so any recreated instance removes itself instead
        // of showing a dialog with no owner.
        savedInstanceState?.let { state ->
            if (state.getBoolean(STATE_DISMISS)) {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Theme_App_Dialog_Custom).apply {
            setContentView(com.privario.nucleussmart.core.R.layout.fragment_progress)
            // This sets the fragment's flag, not the dialog's, so back presses and outside touches
            // cannot close it.
            this@ProgressFragment.isCancelable = false

            progressView = findViewById(com.privario.nucleussmart.core.R.id.view_progress)
            findViewById<TextView>(com.privario.nucleussmart.core.R.id.txt_message).text = message
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(STATE_DISMISS, true)
    }

    override fun onStart() {
        super.onStart()

        progressView?.startAnimation()
        // Set again on every start, so the minimum time counts from the latest time the dialog
        // became visible.
        shownAt = System.currentTimeMillis()
    }

    override fun onStop() {
        progressView?.stopAnimation()
        // Disposing the pending timer means that onHide is skipped if the dialog stops before the
        // delay ends.
        disposable?.dispose()
        dismissAllowingStateLoss()

        super.onStop()
    }

    companion object {

        private const val ARG_MESSAGE = "message"

        private const val STATE_DISMISS = "dismiss"

        private const val TAG_PROGRESS = "progress"

        private const val MIN_SHOW_TIME = 2000L // 2 seconds

        fun show(fragmentManager: FragmentManager, message: String) {
            val progressFragment = fragmentManager.findFragmentByTag(TAG_PROGRESS)

            if (progressFragment == null) {
                val fragment = ProgressFragment()
                fragment.arguments = bundleOf(ARG_MESSAGE to message)

                // While the manager's state is saved, nothing is shown and nothing is queued for
                // later.
                if (!fragmentManager.isStateSaved) {
                    fragment.showNow(fragmentManager, TAG_PROGRESS)
                }
            }
        }

        /**
         * Hides the fragment after the minimum time has elapsed.
         */
        fun hide(fragmentManager: FragmentManager,
                 minShowTime: Long = MIN_SHOW_TIME,
                 onHide: () -> Unit = {}) {

            // If no progress fragment is found, the callback runs synchronously with no delay.
            when (val fragment = fragmentManager.findFragmentByTag(TAG_PROGRESS)) {
                is ProgressFragment -> fragment.hide(minShowTime, onHide)
                else -> onHide.invoke()
            }
        }

        /**
         * Dismisses the progress fragment.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG_PROGRESS) as ProgressFragment?)?.dismissAllowingStateLoss()
        }

    }

}
