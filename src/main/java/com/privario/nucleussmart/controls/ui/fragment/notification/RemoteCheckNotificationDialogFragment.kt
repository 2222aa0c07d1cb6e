/*
 * Shows a remote-check notification as a dialog, rebuilding the message from plain string
 * arguments written by newInstance. onViewCreated fills the shared layout for clinician messages
 * and clinician reviews, and closes the dialog at once for any other type. The primary button, the
 * secondary button and back press all send an acknowledgement to the presenter. The primary button
 * passes false, and the other two pass true. The View callbacks onClose and onShowRemoteCheck
 * close the dialog, and the latter first navigates to remote counselling or remote check.
 */
package com.privario.nucleussmart.controls.ui.fragment.notification

import android.os.Bundle
import android.view.View
import com.privario.nucleussmart.controls.screen.notification.RemoteCheckNotificationModal
import com.privario.nucleussmart.controls.util.component
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.getFullName
import com.privario.sabretooth.model.PersonName
import com.privario.sabretooth.model.RemoteCheckMessage

internal class RemoteCheckNotificationDialogFragment :
    BaseNotificationDialogFragment<RemoteCheckNotificationModal.View,
            RemoteCheckNotificationModal.Presenter>(),
    RemoteCheckNotificationModal.View {

    /**
     * These getters read the arguments on every access, and requireArguments throws if newInstance
     * did not set them.
     */
    private val messageType: String
        get() = requireArguments().getString(ARG_MESSAGE_TYPE, "")

    private val messageId: String
        get() = requireArguments().getString(ARG_MESSAGE_ID, "")

    private val clinicName: String?
        get() = requireArguments().getString(ARG_CLINIC_NAME)

    private val clinicianGivenName: String?
        get() = requireArguments().getString(ARG_CLINICIAN_GIVEN_NAME)

    private val clinicianFamilyName: String?
        get() = requireArguments().getString(ARG_CLINICIAN_FAMILY_NAME)

    /**
     * Rebuilt on each read through RemoteCheckMessage.create. A null result is handled as its own
     * branch in both whens below.
     */
    private val message: RemoteCheckMessage?
        get() = RemoteCheckMessage.create(
            messageType,
            messageId,
            clinicName,
            PersonName(clinicianGivenName, clinicianFamilyName)
        )

    override fun createPresenter() = component.remoteCheckNotificationModalPresenter()

    /**
     * Back press is treated like the secondary button. Returning true consumes the event, so only
     * the presenter's follow-up closes the dialog.
     */
    override fun onBackPressed(): Boolean {
        presenter.processMessageAcknowledged(messageId, true)
        return true
    }

    override fun onClose() {
        dismissDialog()
    }

    /**
     * Clinician messages and reviews go to remote counselling when it is available, and otherwise
     * to remote check. Only the remote check path logs an analytics event. If the activity is
     * gone, navigation is skipped, but the dialog is still dismissed.
     */
    override fun onShowRemoteCheck(isRemoteCounsellingAvailable: Boolean) {
        fun openRemoteCounselling() {
            val navigation = requireContext().getNavigation()
            activity?.let { with(navigation) { it.onOpenRemoteCounsellingConversation() } }
        }

        fun openRemoteCheck() {
            val navigation = requireContext().getNavigation()
            component.provideControlsAnalyticsLogger().logRemoteCheckEnteredFromNotification()
            activity?.let { with(navigation) { it.onOpenRemoteCheck() } }
        }

        when (message) {
            is RemoteCheckMessage.ClinicianMessage,
            is RemoteCheckMessage.ClinicianReview -> {
                if (isRemoteCounsellingAvailable) {
                    openRemoteCounselling()
                } else {
                    openRemoteCheck()
                }
            }

            is RemoteCheckMessage.Enrolled,
            is RemoteCheckMessage.PendingCheck,
            null -> {
                // nothing to open for these messages
            }
        }

        // Runs for every message type, including null, so the listener always receives true from
        // this path.
        dismissDialog(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy gives a stable value for the smart casts below, which a custom getter
        // would not allow, and parses the arguments only once.
        val message = message

        when {
            message is RemoteCheckMessage.ClinicianMessage -> {
                // If getFullName returns null, a generic clinician string is used instead of the
                // name.
                updateLayoutContent(
                    title = getString(R.string.remote_check_notification_clinician_message_title),

                    description = getString(
                        R.string.remote_check_notification_clinician_message_content,
                        message.clinicianName.getFullName(requireContext())
                            ?: getString(R.string.remote_check_notification_clinician_message_clinician),
                        message.clinicName
                    ),

                    primaryButtonText = getString(R.string.remote_check_notification_clinician_message_primary_button),
                    secondaryButtonText = getString(R.string.remote_check_notification_clinician_message_secondary_button)
                )
            }

            // Here clinicianName is nullable. Both a missing name and an unresolvable full name
            // fall back to the same generic clinician string.
            message is RemoteCheckMessage.ClinicianReview -> {
                updateLayoutContent(
                    title = getString(R.string.remote_check_notification_clinician_review_title),

                    description = getString(
                        R.string.remote_check_notification_clinician_review_content,
                        message.clinicianName?.let {
                            it.getFullName(requireContext())
                                ?: getString(R.string.remote_check_notification_clinician_message_clinician)
                        } ?: getString(R.string.remote_check_notification_clinician_message_clinician),
                        message.clinicName
                    ),

                    primaryButtonText = getString(R.string.remote_check_notification_clinician_review_primary_button),
                    secondaryButtonText = getString(R.string.remote_check_notification_clinician_review_secondary_button)
                )
            }

            message is RemoteCheckMessage.Enrolled ||
                    message is RemoteCheckMessage.PendingCheck ||
                    message == null -> {
                // This branch skips dismissDialog, so isDismissed stays false and no Listener
                // callback fires for these types.
                dismissAllowingStateLoss()
            }
        }

        // The click listeners are also set when the dialog has just been dismissed above.
        binding.btnPrimary.setOnClickListener {
            presenter.processMessageAcknowledged(messageId, false)
        }
        binding.btnSecondary.setOnClickListener {
            presenter.processMessageAcknowledged(messageId, true)
        }
    }

    companion object {
        private const val ARG_MESSAGE_TYPE = "MESSAGE_TYPE"
        private const val ARG_MESSAGE_ID = "MESSAGE_ID"
        private const val ARG_CLINIC_NAME = "CLINIC_NAME"
        private const val ARG_CLINICIAN_GIVEN_NAME = "CLINICIAN_GIVEN_NAME"
        private const val ARG_CLINICIAN_FAMILY_NAME = "CLINICIAN_FAMILY_NAME"

        /**
         * Flattens the message into strings so the arguments Bundle can rebuild it after the
         * fragment is recreated. getTypeId is the key create uses to choose the subtype. Clinic
         * name is kept for Enrolled, ClinicianMessage and ClinicianReview, and null for any other
         * type.
         */
        fun newInstance(message: RemoteCheckMessage): RemoteCheckNotificationDialogFragment {
            return RemoteCheckNotificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE_TYPE, message.getTypeId())
                    putString(ARG_MESSAGE_ID, message.id)
                    putString(
                        ARG_CLINIC_NAME,
                        when (message) {
                            is RemoteCheckMessage.Enrolled -> message.clinicName
                            is RemoteCheckMessage.ClinicianMessage -> message.clinicName
                            is RemoteCheckMessage.ClinicianReview -> message.clinicName
                            else -> null
                        }
                    )
                    // Clinician names are stored only for ClinicianMessage and ClinicianReview. For
                    // every other type, the name rebuilt from the arguments has both parts null.
                    val clinicianName = when (message) {
                        is RemoteCheckMessage.ClinicianMessage -> message.clinicianName
                        is RemoteCheckMessage.ClinicianReview -> message.clinicianName
                        else -> null
                    }
                    // A null value is stored as null, so the getter later returns null and
                    // PersonName gets a null part.
                    putString(
                        ARG_CLINICIAN_GIVEN_NAME,
                        clinicianName?.givenName
                    )
                    putString(
                        ARG_CLINICIAN_FAMILY_NAME,
                        clinicianName?.familyName
                    )
                }
            }
        }
    }
}
