/*
 * Shows one of several Sound Check notices, chosen by a Type that newInstance stores in the
 * arguments. onViewCreated fills a title, a description and two buttons for that Type, and a view
 * with null text is hidden. isUnilateral only switches wording between one device and both. Button
 * clicks and dismissal go to the parent fragment, which must implement Listener. The dialog does
 * not dismiss itself on a click, so the parent decides what happens next.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.DialogFragmentSoundCheckNotificationBinding
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.appendEmptyLine
import com.privario.sabretooth.util.appendUnorderedList
import com.privario.sabretooth.util.createSpannedStringWithIcon
import com.privario.sabretooth.util.getStreamingSettingsDrawable
import com.privario.sabretooth.util.isGone

/**
 * A dialog fragment that shows Sound Check notifications to the user.
 */
internal class SoundCheckNotificationDialogFragment : DialogFragment() {

    /**
     * newInstance stores a Type by its ordinal, so the order of these entries decides which Type a
     * saved Bundle maps back to. Reordering or inserting entries changes what an existing Bundle
     * restores to.
     */
    enum class Type {
        RECORDING_STOPPED,
        RECORDING_INTERFERENCE,
        DISABLE_STREAMING,
        UNABLE_TO_START_RECORDING_FORGET_DEVICE,
        UNABLE_TO_START_RECORDING_GENERIC,
        UNABLE_TO_START_RECORDING_STORAGE_SPACE,
        UNABLE_TO_SHARE_RECORDING
    }

    /**
     * Defines callback for catching dialog events.
     */
    interface Listener {
        /**
         * Called when the dialog has been dismissed and is about to finish.
         *
         * @param dialog The dialog fragment.
         */
        fun onDialogDismissed(dialog: SoundCheckNotificationDialogFragment)

        /**
         * Called when the primary button has been clicked.
         *
         * @param dialog The dialog fragment.
         */
        fun onPrimaryClick(dialog: SoundCheckNotificationDialogFragment)

        /**
         * Called when the secondary button has been clicked.
         *
         * @param dialog The dialog fragment.
         */
        fun onSecondaryClick(dialog: SoundCheckNotificationDialogFragment)
    }

    companion object {
        /**
         * Public so the parent can read the same keys; both are always set by newInstance.
         */
        const val ARG_TYPE = "TYPE"
        const val ARG_IS_UNILATERAL = "IS_UNILATERAL"

        /**
         * Factory method to create a [SoundCheckNotificationDialogFragment].
         *
         * @param type The type of dialog to present.
         *
         * @return A [SoundCheckNotificationDialogFragment].
         */
        fun newInstance(type: Type, isUnilateral: Boolean): SoundCheckNotificationDialogFragment {
            return SoundCheckNotificationDialogFragment().apply {
                // The capacity of 2 matches the two values stored here.
                arguments = Bundle(2).also { bundle ->
                    bundle.putInt(ARG_TYPE, type.ordinal)
                    bundle.putBoolean(ARG_IS_UNILATERAL, isUnilateral)
                }
            }
        }
    }

    /**
     * Turns the stored ordinal back into a Type the first time it is read. For example, ordinal 2
     * gives DISABLE_STREAMING. If ARG_TYPE were missing, getInt would return 0, which maps to
     * RECORDING_STOPPED.
     */
    val type: Type by lazy { Type.entries[requireArguments().getInt(ARG_TYPE)] }

    /**
     * False when the key is absent, which picks the "both" wording.
     */
    private val isUnilateral: Boolean by lazy { requireArguments().getBoolean(ARG_IS_UNILATERAL) }

    /**
     * Built once, on first use, and only the UNABLE_TO_START_RECORDING_FORGET_DEVICE branch reads
     * it. The first bullet's wording depends on isUnilateral, and the remaining steps come from a
     * string array. The result is the intro message, an empty line, then a bulleted list whose
     * margin and bullet radius come from dimension resources. If the array held three steps, the
     * list would show four bullets.
     */
    private val forgetDeviceMessage: SpannableStringBuilder by lazy {
        val list = ArrayList<CharSequence>()
        list.add(resources.getText(if (isUnilateral) SharedR.string.sound_check_forget_processor_message_first_step_one else SharedR.string.sound_check_forget_processor_message_first_step_both))
        list.addAll(resources.getTextArray(SharedR.array.sound_check_forget_processor_remaining_steps_message))

        val spannableBuilder = SpannableStringBuilder().append(resources.getText(SharedR.string.sound_check_forget_processor_message))

        spannableBuilder.appendEmptyLine()
            .appendUnorderedList(
                list,
                resources.getDimensionPixelSize(R.dimen.sound_check_forget_device_message_list_margin),
                resources.getDimensionPixelSize(R.dimen.sound_check_forget_device_message_bullet_radius)
            )
    }

    /**
     * Retrieves the [Listener] from the parent fragment.
     *
     * @return The parent fragment cast to a [Listener].
     *
     * @throws TargetCastException if the parent fragment doesn't implement [Listener].
     */
    private fun getListener(): Listener {
        // The listener is looked up on each call and comes from the parent fragment, not the
        // activity. If there is no parent fragment, requireParentFragment throws
        // IllegalStateException before TargetCastException can be built.
        return when (val target = parentFragment) {
            is Listener -> target
            else -> throw TargetCastException(requireParentFragment(), Listener::class)
        }
    }

    /**
     * A null text hides the view. A non-null text sets the text and makes the view visible again,
     * so a reused view never stays hidden.
     */
    private fun TextView.setTextOrGone(text: CharSequence?) {
        if (text != null) {
            this.text = text
            isGone = false
        } else {
            isGone = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_sound_check_notification, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, after the base class has handled it, and also after the parent
        // dismisses the dialog in response to a button click.
        getListener().onDialogDismissed(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(DialogFragmentSoundCheckNotificationBinding.bind(view)) {
            // Only DISABLE_STREAMING and UNABLE_TO_START_RECORDING_FORGET_DEVICE show a secondary
            // button. Only RECORDING_STOPPED hides the title.
            when (type) {
                Type.RECORDING_STOPPED -> {
                    txtTitle.isGone = true
                    txtDescription.setTextOrGone(getText(SharedR.string.sound_check_recording_stopped_message))
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_notification_dialog_ok))
                    btnSecondary.isGone = true
                }
                Type.RECORDING_INTERFERENCE -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_recording_interference_title))
                    txtDescription.setTextOrGone(getText(SharedR.string.sound_check_recording_interference_message))
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_notification_dialog_ok))
                    btnSecondary.isGone = true
                }
                Type.DISABLE_STREAMING -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_disable_audio_streaming_title))
                    // The message is built with the streaming settings icon placed inside it.
                    // requireContext is safe to rely on here because the view exists, so the
                    // fragment is attached.
                    txtDescription.setTextOrGone(
                        requireContext().let { context ->
                            createSpannedStringWithIcon(
                                context,
                                if (isUnilateral) SharedR.string.sound_check_disable_audio_streaming_message_one else SharedR.string.sound_check_disable_audio_streaming_message_both,
                                context.getStreamingSettingsDrawable()
                            )
                        }
                    )
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_disable_audio_streaming_positive))
                    btnSecondary.setTextOrGone(getText(SharedR.string.sound_check_disable_audio_streaming_negative))
                }
                Type.UNABLE_TO_START_RECORDING_GENERIC -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_unable_to_start_recording_title))
                    txtDescription.setTextOrGone(getText(SharedR.string.sound_check_unable_to_start_recording_retry_message))
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_notification_dialog_ok))
                    btnSecondary.isGone = true
                }
                Type.UNABLE_TO_START_RECORDING_STORAGE_SPACE -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_unable_to_start_recording_title))
                    txtDescription.setTextOrGone(getText(SharedR.string.sound_check_unable_to_start_recording_storage_space_message))
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_notification_dialog_ok))
                    btnSecondary.isGone = true
                }
                Type.UNABLE_TO_SHARE_RECORDING -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_unable_to_share_recording_title))
                    txtDescription.setTextOrGone(getText(SharedR.string.sound_check_unable_to_share_recording_message))
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_notification_dialog_ok))
                    btnSecondary.isGone = true
                }
                Type.UNABLE_TO_START_RECORDING_FORGET_DEVICE -> {
                    txtTitle.setTextOrGone(getText(SharedR.string.sound_check_forget_processor_title))
                    txtDescription.setTextOrGone(forgetDeviceMessage)
                    btnPrimary.setTextOrGone(getText(SharedR.string.sound_check_forget_processor_positive))
                    btnSecondary.setTextOrGone(getText(SharedR.string.sound_check_forget_processor_negative))
                }
            }

            // Both click handlers are always set, including on a hidden secondary button. Each
            // click looks up the parent listener at that moment, so a missing listener only fails
            // when a button is tapped.
            btnPrimary.setOnClickListener { getListener().onPrimaryClick(this@SoundCheckNotificationDialogFragment) }
            btnSecondary.setOnClickListener { getListener().onSecondaryClick(this@SoundCheckNotificationDialogFragment) }
        }

    }
}
