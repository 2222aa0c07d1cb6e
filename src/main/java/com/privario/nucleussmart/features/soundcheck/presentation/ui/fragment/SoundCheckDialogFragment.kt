/*
 * Shows a dialog that controls a sound check, first recording and then playing back the recording.
 * newInstance stores the enum arguments as ordinals, and lazy properties decode them back. The
 * state, recording time and playback position and end are kept in fields. Setters store them and
 * push them to the views only while the fragment is added, and onViewCreated reapplies them from
 * the fields or from saved state. Button clicks and seeks go to the parent fragment, which must
 * implement Listener and drives the dialog back through the setters.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.DialogFragmentSoundCheckBinding
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.SoundCheckControlButtonView
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseDialogFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.appendEmptyLine
import com.privario.sabretooth.util.appendOrderedList
import com.privario.sabretooth.util.appendUnorderedList
import com.privario.sabretooth.util.setGone
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import java.util.concurrent.TimeUnit
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Fragment that display all the elements required for being able to control
 * a sound check operation.
 */
@StabilityInferred(parameters = 0)
class SoundCheckDialogFragment : BaseDialogFragment() {
    /**
     * Current state of the dialog.
     */
    enum class State {
        /**
         * Recording state.
         */
        RECORDING,

        /**
         * Playback state while it is loading.
         */
        PLAYBACK_LOADING,

        /**
         * Playback state when it is paused.
         */
        PLAYBACK_PAUSED,

        /**
         * Playback state while the audio is playing.
         */
        PLAYBACK_PLAYING;

        /**
         * Tells if it is the recording state.
         *
         * @return true if it is the recording state.
         */
        fun isRecording() = this == RECORDING
    }

    /**
     * Listener interface for the fragment.
     */
    interface Listener {
        /**
         * Callback for when the dialog has been dismissed.
         */
        fun onDismiss(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user clicks over the delete button.
         */
        fun onDeleteButtonClick(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user clicks over the share button.
         */
        fun onShareButtonClick(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user stops the recording.
         */
        fun onStopRecordingClick(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user starts the playback of the recording.
         */
        fun onStartPlaybackClick(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user pauses the playback of the recording.
         */
        fun onPausePlaybackClick(dialog: SoundCheckDialogFragment)

        /**
         * Callback for when the user seeks the playback of the recording.
         */
        fun onPlaybackSeek(dialog: SoundCheckDialogFragment, seekTime: Int)
    }

    /**
     * Each argument is stored as an ordinal and decoded by index, so the value must fall within
     * the enum's range or the lookup throws; reading it before arguments are set throws from
     * requireArguments.
     */
    val locus by lazy { Locus.values()[requireArguments().getInt(ARG_LOCUS)] }
    /**
     * True when newInstance received any laterality other than Bilateral.
     */
    val isUnilateral by lazy { requireArguments().getBoolean(ARG_IS_UNILATERAL) }
    val audioInputType by lazy {
        AudioInputTypeVal.Enum.values()[requireArguments().getInt(ARG_AUDIO_INPUT_TYPE)]
    }
    val audioInputDeviceModel by lazy {
        AudioInputDeviceModelVal.Enum.values()[requireArguments().getInt(ARG_AUDIO_INPUT_DEVICE_MODEL)]
    }
    /**
     * Used only on the first creation; a recreated dialog takes its state from the saved instance
     * state instead.
     */
    val initialState by lazy { State.values()[requireArguments().getInt(ARG_INITIAL_STATE)] }

    /**
     * Defaults to RECORDING and keeps its value while no view exists, so updateState can be
     * replayed later from onViewCreated.
     */
    internal var state = State.RECORDING
    /**
     * Milliseconds, since updateRecordingTime converts it with TimeUnit.MILLISECONDS.
     */
    private var recordingTime = 0L
    private var playbackTime = 0
    /**
     * Interpreted in playbackTimeUnit; both default to zero milliseconds until setPlaybackEndTime
     * is called.
     */
    private var playbackEndTime = 0
    private var playbackTimeUnit = TimeUnit.MILLISECONDS

    /**
     * Gets the playback time
     *
     * @return playback time.
     */
    fun getPlaybackTime() = playbackTime

    /**
     * Sets the playback time.
     *
     * @param value playback time.
     */
    fun setPlaybackTime(value: Int) {
        playbackTime = value
        // Before the fragment is added, only the field changes; onViewCreated later pushes the
        // stored value to the seek bar.
        updatePlaybackTime(playbackTime)
    }

    /**
     * Gets the recording time.
     *
     * @return recording time.
     */
    fun getRecordingTime() = recordingTime

    /**
     * Sets the recording time.
     *
     * @param value recording time.
     */
    fun setRecordingTime(value: Long) {
        recordingTime = value
        // The display is formatted in whole seconds, so for example 125000 ms becomes 125 s and
        // shows as "2:05".
        updateRecordingTime(recordingTime)
    }

    /**
     * Sets the end time of the playback.
     *
     * @param time end time.
     * @param timeUnit time unit.
     */
    fun setPlaybackEndTime(time: Int, timeUnit: TimeUnit) {
        playbackEndTime = time
        playbackTimeUnit = timeUnit

        // Before attachment the values are only stored; onViewCreated passes them to the seek bar
        // once the view exists.
        if (isAdded) {
            binding.timeSeekBar.setEndTime(playbackEndTime, playbackTimeUnit)
        }
    }

    /**
     * Gets the current state of the dialog.
     *
     * @return state of the dialog.
     */
    fun getState() = state

    /**
     * Sets the state of the dialog.
     *
     * @param value state of the dialog.
     */
    fun setState(value: State) {
        state = value
        // updateState also re-binds the control button's click handler, so the button action
        // always follows the latest state.
        updateState(state)
    }

    /**
     * Implementation of the callback for capturing the dismissed state.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calling the parent fails with TargetCastException if the parent fragment does not
        // implement Listener.
        listener.onDismiss(this)
    }

    /**
     * Persists the current state of the dialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            // Enums are saved as ordinals and decoded by index in onViewCreated.
            putInt(STATE_STATE, state.ordinal)
            putLong(STATE_RECORDING_TIME, recordingTime)
            putInt(STATE_PLAYBACK_TIME, playbackTime)
            putInt(STATE_PLAYBACK_END_TIME, playbackEndTime)
            putInt(STATE_PLAYBACK_TIME_UNIT, playbackTimeUnit.ordinal)
        }
    }

    /**
     * Implementation of the callback for setting up the UI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Closing only dismisses the dialog; the parent is notified through onDismiss.
            btnClose.setOnClickListener {
                dismiss()
            }

            btnShare.setOnClickListener {
                listener.onShareButtonClick(this@SoundCheckDialogFragment)
            }

            btnDelete.setOnClickListener {
                listener.onDeleteButtonClick(this@SoundCheckDialogFragment)
            }

            // The seek position goes to the parent unchanged and playbackTime is not updated here,
            // so the parent must call setPlaybackTime to move the stored position.
            timeSeekBar.onSeekListener = { seekTime ->
                listener.onPlaybackSeek(this@SoundCheckDialogFragment, seekTime)
            }
        }

        // Colour and title come only from the arguments, so they are applied on every view
        // creation and are never saved.
        updateLocus(locus, isUnilateral)
        updateTitle(audioInputType, audioInputDeviceModel)

        // On first creation the state comes from the arguments and the times from the fields,
        // which still hold defaults unless a setter was called before the view existed.
        if (savedInstanceState == null) {
            setState(initialState)
            // The fields already hold the values, so the update helpers are called directly and
            // the setters are not needed.
            updateRecordingTime(recordingTime)
            setPlaybackEndTime(playbackEndTime, playbackTimeUnit)
            updatePlaybackTime(playbackTime)
        } else {
            with(savedInstanceState) {
                // The fallback index 0 decodes to RECORDING.
                setState(State.values()[getInt(STATE_STATE, 0)])
                setRecordingTime(getLong(STATE_RECORDING_TIME, 0L))
                // The fallback index 2 is TimeUnit.MILLISECONDS, which matches the field's
                // default. As in the first branch, the end time is set before the playback
                // position.
                setPlaybackEndTime(getInt(STATE_PLAYBACK_END_TIME, 0), TimeUnit.values()[getInt(STATE_PLAYBACK_TIME_UNIT, 2)])
                setPlaybackTime(getInt(STATE_PLAYBACK_TIME, 0))
            }
        }
    }

    /**
     * Resolved on every access rather than cached; if there is no parent fragment,
     * requireParentFragment throws.
     */
    private val listener: Listener
        get() = parentFragment as? Listener ?: throw TargetCastException(
            requireParentFragment(),
            Listener::class
        )

    private fun updateLocus(locus: Locus, isUnilateral: Boolean) {
        // Any non-unilateral case is mapped to Bilateral(false) before the locus colour resource
        // is looked up.
        val laterality = if (isUnilateral) Laterality.Unilateral() else Laterality.Bilateral(false)
        val color = ContextCompat.getColor(requireContext(), ResourceUtils.getLocusColor(laterality, locus))
        val colorList = ColorStateList.valueOf(color)

        with(binding) {
            txtTitle.setTextColor(color)
            btnControl.setIconColor(color)
            timeSeekBar.thumbTintList = colorList
            timeSeekBar.progressTintList = colorList
        }
    }

    private fun updatePlaybackTime(time: Int) {
        if (isAdded) {
            binding.timeSeekBar.time = time
        }
    }

    private fun updateRecordingTime(time: Long) {
        if (isAdded) {
            binding.txtRecordingTime.text =
                DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(time))
        }
    }

    private fun updateState(state: State) {
        if (isAdded) {
            // A local copy avoids calling requireBinding on every access below.
            val binding = binding
            when (state) {
                State.RECORDING -> {
                    with(binding.btnControl) {
                        setState(SoundCheckControlButtonView.State.STOP)
                        setOnClickListener {
                            listener.onStopRecordingClick(this@SoundCheckDialogFragment)
                        }
                        isEnabled = true
                    }
                }
                // While loading, the play icon is shown but disabled. The click listener from the
                // previous state stays attached but cannot fire.
                State.PLAYBACK_LOADING -> {
                    with(binding.btnControl) {
                        setState(SoundCheckControlButtonView.State.PLAY)
                        isEnabled = false
                    }
                }
                State.PLAYBACK_PLAYING -> {
                    with(binding.btnControl) {
                        setState(SoundCheckControlButtonView.State.PAUSE)
                        setOnClickListener {
                            listener.onPausePlaybackClick(this@SoundCheckDialogFragment)
                        }
                        isEnabled = true
                    }
                }
                State.PLAYBACK_PAUSED -> {
                    with(binding.btnControl) {
                        setState(SoundCheckControlButtonView.State.PLAY)
                        setOnClickListener {
                            listener.onStartPlaybackClick(this@SoundCheckDialogFragment)
                        }
                        isEnabled = true
                    }
                }
            }

            // The tip texts are lazy and are built on first use, which happens here after the
            // fragment is added and resources are available.
            binding.txtTipsTitle.text = if (state.isRecording()) recordingTipsTitleText else assessmentTipsTitleText
            binding.txtTipsContent.text =
                if (state.isRecording()) recordingTipsContentText else assessmentTipsContentText

            // setGone(true) hides the view. While recording, the seek bar, share and delete are
            // hidden and only the recording timer shows; in every playback state this is reversed.
            binding.timeSeekBar.setGone(state.isRecording())
            // The seek bar is told it is playing only in PLAYBACK_PLAYING. Loading and paused both
            // count as not playing.
            binding.timeSeekBar.isPlaying = state == State.PLAYBACK_PLAYING
            binding.txtRecordingTime.setGone(!state.isRecording())
            binding.btnShare.setGone(state.isRecording())
            binding.btnDelete.setGone(state.isRecording())
        }
    }

    /**
     * The audio source name is resolved from an AudioInputVal built from the two argument enums
     * and inserted into the title format string.
     */
    private fun updateTitle(audioInputType: AudioInputTypeVal.Enum, audioInputDeviceModel: AudioInputDeviceModelVal.Enum) =
        with(binding) {
            txtTitle.text = getString(
                SharedR.string.sound_check_recording_item_display_name, getString(
                    ResourceUtils.getAudioSourceName(
                        AudioInputVal().apply {
                            this.audioInputType = AudioInputTypeVal(audioInputType)
                            this.deviceModel = AudioInputDeviceModelVal(audioInputDeviceModel)
                        }
                    )
                )
            )
        }

    /**
     * getText keeps any styling in the string resource. These texts are built once and reused for
     * every state change.
     */
    private val recordingTipsTitleText by lazy { getText(SharedR.string.sound_check_recording_tips_title) }
    private val assessmentTipsTitleText by lazy { getText(SharedR.string.sound_check_assessment_tips_title) }

    private val recordingTipsContentText by lazy {
        with(resources) {
            // The first array entry becomes the intro and the rest become a list numbered from 1.
            // For example, four entries give the intro, a blank line and items 1 to 3. An empty
            // array makes removeAt(0) throw.
            val lines = getTextArray(SharedR.array.sound_check_recording_tips_content).toMutableList()
            val firstLine = lines.removeAt(0)

            SpannableStringBuilder(firstLine)
                .appendEmptyLine()
                .appendOrderedList(
                    content = lines,
                    startIndex = 1,
                    margin = getDimensionPixelSize(R.dimen.sound_check_tips_list_margin)
                )
        }
    }

    private val assessmentTipsContentText by lazy {
        with(resources) {
            // The first entry is the header, the last is the footer and the ones in between become
            // bullets. Five entries give a header, three bullets and a footer; fewer than two
            // entries make a removeAt throw.
            val lines = getTextArray(SharedR.array.sound_check_assessment_tips_content).toMutableList()
            val header = lines.removeAt(0)
            val footer = lines.removeAt(lines.size - 1)

            SpannableStringBuilder(header)
                .appendEmptyLine()
                .appendUnorderedList(
                    content = lines,
                    margin = getDimensionPixelSize(R.dimen.sound_check_tips_list_margin),
                    bulletRadius = getDimensionPixelSize(R.dimen.sound_check_tips_bullet_radius)
                )
                .appendEmptyLine()
                .append(footer)
        }
    }

    /**
     * The wrapper inflates the layout. The binding getter below throws whenever no view exists,
     * which is why the update helpers check isAdded first.
     */
    override val bindingWrapper = ViewBindingWrapper(DialogFragmentSoundCheckBinding::inflate)
    private val binding get() = bindingWrapper.requireBinding()

    companion object {
        // Argument keys; newInstance writes them and the lazy properties read them.
        const val ARG_LOCUS = "LOCUS"
        const val ARG_IS_UNILATERAL = "IS_UNILATERAL"
        const val ARG_AUDIO_INPUT_TYPE = "AUDIO_INPUT_TYPE"
        const val ARG_AUDIO_INPUT_DEVICE_MODEL = "AUDIO_INPUT_DEVICE_MODEL"
        const val ARG_INITIAL_STATE = "INITIAL_STATE"

        // Keys for the values written in onSaveInstanceState and read back in onViewCreated.
        const val STATE_STATE = "STATE"
        const val STATE_RECORDING_TIME = "STATE_RECORDING_TIME"
        const val STATE_PLAYBACK_TIME = "STATE_PLAYBACK_TIME"
        const val STATE_PLAYBACK_END_TIME = "STATE_PLAYBACK_END_TIME"
        const val STATE_PLAYBACK_TIME_UNIT = "STATE_PLAYBACK_TIME_UNIT"

        /**
         * Creates a new instance of the dialog.
         */
        fun newInstance(
            locus: Locus,
            laterality: Laterality,
            audioInputType: AudioInputTypeVal.Enum,
            audioInputDeviceModel: AudioInputDeviceModelVal.Enum,
            initialState: State
        ) = SoundCheckDialogFragment().apply {
            // Every enum is stored by ordinal, so the decoding lazy properties must use the same
            // enums. Only the unilateral flag survives from the laterality.
            arguments = Bundle().apply {
                putInt(ARG_LOCUS, locus.ordinal)
                putBoolean(ARG_IS_UNILATERAL, laterality !is Laterality.Bilateral)
                putInt(ARG_AUDIO_INPUT_TYPE, audioInputType.ordinal)
                putInt(ARG_AUDIO_INPUT_DEVICE_MODEL, audioInputDeviceModel.ordinal)
                putInt(ARG_INITIAL_STATE, initialState.ordinal)
            }
        }
    }
}
