/*
 * Shows a dialog for one firmware-update notification kind, chosen by `WfuNotificationType`.
 * `newInstance` stores the type's ordinal in the arguments, `type` decodes it lazily, and every
 * `onStart` hands it to the presenter. The presenter then calls one of the state callbacks. Each
 * callback points the primary button at `processDismissed` and fills in the title and description.
 * The back press and the button only report to the presenter; the dialog closes when the presenter
 * calls `onDismiss`.
 */
package com.privario.nucleussmart.controls.ui.fragment.notification

import android.os.Bundle
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.getLocusText
import com.privario.sabretooth.model.Locus
import com.privario.wfu.util.WfuNotificationType

class WfuNotificationDialogFragment :
    BaseNotificationDialogFragment<WfuNotificationModal.View, WfuNotificationModal.Presenter>(),
    WfuNotificationModal.View {

    /**
     * Decoded from the ordinal, so enum order must stay stable between writing and reading, e.g.
     * ordinal 1 maps back to entries[1].
     */
    private val type: WfuNotificationType by lazy {
        WfuNotificationType.entries[requireArguments().getInt(ARG_TYPE)]
    }

    /**
     * Single-button form: the primary label is always the OK string, and the fourth argument is
     * passed as null.
     */
    private fun updateLayoutContent(title: CharSequence, description: CharSequence?) {
        updateLayoutContent(
            title,
            description,
            getText(R.string.dialog_wfu_notification_ok),
            null
        )
    }

    /**
     * Returns true after notifying the presenter, so the dialog does not close by itself here.
     */
    override fun onBackPressed(): Boolean {
        presenter.processDismissed()
        return true
    }

    override fun onDismiss() {
        dismissDialog()
    }

    /**
     * The unilateral title has no description line.
     */
    override fun onFirmwareUpToDate() {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        updateLayoutContent(getText(R.string.dialog_wfu_notification_state_up_to_date_unilateral_title), null)
    }

    override fun onFirmwareUpToDateBoth() {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        updateLayoutContent(getText(R.string.dialog_wfu_notification_state_up_to_date_bilateral_both_title), null)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the content is rebuilt whenever the fragment becomes visible
        // again.
        presenter.start(type)
    }

    override fun onWaitingForReboot() {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        updateLayoutContent(
            getText(R.string.dialog_wfu_notification_waiting_for_reboot_unilateral_title),
            getText(R.string.dialog_wfu_notification_waiting_for_reboot_unilateral_description)
        )
    }

    override fun onWaitingForRebootBoth() {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        updateLayoutContent(
            getText(R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_both_title),
            getText(R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_both_description)
        )
    }

    override fun createPresenter(): WfuNotificationModal.Presenter {
        return getComponent(this).wfuNotificationModalPresenter()
    }

    override fun onFirmwareUpToDate(locus: Locus) {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        // Both `when` expressions cover only LEFT and RIGHT with no `else`, so a new `Locus` value
        // will not compile until it gets its own string here.
        updateLayoutContent(
            title = getLocusText(
                locus, when (locus) {
                    Locus.LEFT -> R.string.dialog_wfu_notification_state_up_to_date_bilateral_left_title
                    Locus.RIGHT -> R.string.dialog_wfu_notification_state_up_to_date_bilateral_right_title
                }
            ),
            description = null
        )
    }

    /**
     * Title and description both get the locus through `getLocusText`, each from its own
     * side-specific string.
     */
    override fun onWaitingForReboot(locus: Locus) {
        binding.btnPrimary.setOnClickListener {
            presenter.processDismissed()
        }
        updateLayoutContent(
            title = getLocusText(
                locus, when (locus) {
                    Locus.LEFT -> R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_left_title
                    Locus.RIGHT -> R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_right_title
                }
            ),
            description = getLocusText(
                locus, when (locus) {
                    Locus.LEFT -> R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_left_description
                    Locus.RIGHT -> R.string.dialog_wfu_notification_waiting_for_reboot_bilateral_right_description
                }
            )
        )
    }

    companion object {
        fun newInstance(type: WfuNotificationType): WfuNotificationDialogFragment = WfuNotificationDialogFragment().apply {
            // The capacity of 1 matches the single entry stored.
            arguments = Bundle(1).apply {
                putInt(ARG_TYPE, type.ordinal)
            }
        }

        private const val ARG_TYPE = "TYPE"
    }
}
