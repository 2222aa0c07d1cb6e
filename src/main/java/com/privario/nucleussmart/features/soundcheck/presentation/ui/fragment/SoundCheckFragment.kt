/*
 * Runs the sound check screen, which records, plays back, deletes and shares recordings for one or
 * both loci. A swipe-locked pager holds one page per locus. The presenter pushes state, list and
 * error callbacks into this view, and the view answers by opening or updating a modal
 * recording/playback dialog, notification dialogs and per-page "not available" messages. The view
 * drives one MediaPlayer itself. preparePlayback loads a file off the main thread, and start/pause
 * follow onPlaybackStateChanged, with position ticks feeding the dialog. The loci, current locus,
 * playback file and position are written to the saved-state bundle and rebuilt in onViewCreated.
 * The pager adapter must exist before any callback that goes through pagerAdapter.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import androidx.core.content.FileProvider
import androidx.core.view.MenuProvider
import androidx.fragment.app.DialogFragment
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.device.abstraction.spapi.model.isPhoneClip
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.FragmentSoundCheckBinding
import com.privario.nucleussmart.features.soundcheck.presentation.di.getComponent
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck
import com.privario.nucleussmart.features.soundcheck.presentation.ui.adapter.SoundCheckPagerAdapter
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckNotificationDialogFragment.Type
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.LockableViewPager
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.SoundCheckDetailFragment
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.getAudioManager
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.view.setViewTopMarginInWindow
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * MVP view for the SoundCheck presenter, and listener for the pager pages, the modal dialog and
 * the notification dialogs, all shown in childFragmentManager.
 */
internal class SoundCheckFragment : BaseMvpFragment<SoundCheck.View, SoundCheck.Presenter>(),
    SoundCheck.View,
    SoundCheckDetailFragment.Listener,
    SoundCheckDialogFragment.Listener,
    SoundCheckNotificationDialogFragment.Listener {

    companion object {
        /**
         * Bundle keys. The loci and the current locus are stored as Locus ordinals and read back
         * through Locus.values, so restoring relies on that ordering staying the same.
         */
        private const val STATE_CURRENT_LOCUS = "CURRENT_LOCUS"
        private const val STATE_LOCI = "LOCI"
        private const val STATE_PLAYBACK_RECORDING_FILE = "PLAYBACK_RECORDING_FILE"
        private const val STATE_PLAYBACK_POSITION = "PLAYBACK_POSITION"
        private const val STATE_PLAYBACK_RECORDING_FILE_INDEX = "PLAYBACK_RECORDING_FILE_INDEX"
        private const val STATE_ANALYTICS_LOGGED_VISITED_SCREEN = "ANALYTICS_LOGGED_VISITED_SCREEN"

        /**
         * Tags for child dialogs. modalWindow and onDismissDisableStreamingDialog find the live
         * dialogs again by these tags, so each tag must stay unique.
         */
        private const val TAG_SOUND_CHECK_DIALOG = "SOUND_CHECK_DIALOG"
        private const val TAG_SOUND_CHECK_DISABLE_STREAMING_NOTIFICATION_DIALOG = "SOUND_CHECK_DISABLE_STREAMING_NOTIFICATION_DIALOG"
        private const val TAG_SOUND_CHECK_NOTIFICATION_DIALOG = "SOUND_CHECK_NOTIFICATION_DIALOG"
        private const val TAG_SOUND_CHECK_FORGET_DEVICE_DIALOG = "TAG_SOUND_CHECK_FORGET_DEVICE_DIALOG"

        /**
         * The MIME type [MimeTypeMap] reports for `wav` files, falling back to `audio/wav` when it has no mapping.
         */
        private val WAV_MIME_TYPE: String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("wav") ?: "audio/wav"

        /**
         * Tick period, in milliseconds, for refreshing the playback time in the dialog while audio
         * plays.
         */
        @IntRange(from = 0)
        private const val PLAYBACK_TIME_UPDATE_PERIOD_MILLIS = 10

        /**
         * Flags for DateUtils.formatDateTime in share file names. The formatted text can contain
         * '/' and ':', which getFilenameForSharing replaces.
         */
        private const val SHARE_RECORDING_FILENAME_DATE_FORMAT_FLAGS =
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH

        /**
         * Request code for the share chooser. onActivityResult only writes a file when the result
         * carries this code.
         */
        private const val SAVE_LOCALLY_REQUEST_CODE = 1

        fun newInstance(): SoundCheckFragment = SoundCheckFragment()
    }

    override val bindingWrapper = ViewBindingWrapper(FragmentSoundCheckBinding::inflate)
    /**
     * Resolved through the wrapper on every access, so pager and pagerAdapter are valid only while
     * the view exists.
     */
    private val binding: FragmentSoundCheckBinding get() = bindingWrapper.requireBinding()

    /**
     * Created in onCreate and released in onDestroy. The same instance is reused for every
     * recording because preparePlayback resets it first.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Kept so the undo snackbar can be dismissed when recording or playback starts, or when the
     * fragment stops.
     */
    private var snackbar: Snackbar? = null
    /**
     * Holds the prepare and position-tick subscriptions. Clearing it in onStop cancels both.
     */
    private val disposables = CompositeDisposable()

    /**
     * Looked up by tag on each access, so it is null when no recording/playback dialog is showing.
     * Callers use ?. and do nothing in that case.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val modalWindow: SoundCheckDialogFragment?
        get() = childFragmentManager
            .findFragmentByTag(TAG_SOUND_CHECK_DIALOG) as? SoundCheckDialogFragment

    /**
     * Null until onLateralityChanged runs or state is restored. It decides the pager's pages.
     */
    private var loci: List<Locus>? = null
    /**
     * Two loci give Bilateral(false), one locus gives Unilateral, and null loci give null.
     * showModalWindow uses !! on this value, so loci must be set before a dialog opens.
     */
    private val laterality: Laterality?
        get() = loci?.let { if (it.size == 2) Laterality.Bilateral(false) else Laterality.Unilateral() }
    /**
     * The selected recording paired with its list position. Share, delete, analytics and saved
     * state all read it. It is set when playback state arrives or when the bundle is restored.
     */
    private var playbackRecordingFile: Pair<RecordingFile, Int>? = null
    /**
     * Set when recording starts and cleared on Stopping or Playback. It lets onStateChanged show
     * the generic "unable to start" dialog at most once when a recording dialog is closed by a
     * non-recording state.
     */
    private var showUnableToStartGenericDialog: Boolean = false
    /**
     * Makes the visited-screen analytics event fire once, even across recreation, because it is
     * saved in the bundle.
     */
    private var analyticsLoggedVisitedScreen: Boolean = false
    /**
     * Recording count per locus, filled by onRecordingListChanged. A null entry means that locus's
     * list has not arrived yet.
     */
    private var analyticsNumRecordings = BiPair.Nullable<Int>()

    private val pager: LockableViewPager
        get() = binding.pager

    /**
     * Casts the current adapter, so this needs an adapter set by onLateralityChanged or by restore
     * before any state callback.
     */
    private val pagerAdapter: SoundCheckPagerAdapter
        get() = pager.adapter as SoundCheckPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        mediaPlayer = MediaPlayer()
    }

    /**
     * Adds the info menu item, wires the locus buttons and, on recreation, rebuilds the pager,
     * laterality and playback from the bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewTopMarginInWindow(view)
        // The menu provider is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and not added twice.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(0, R.id.action_info, 0, R.string.sound_check_info_cd).apply {
                    setIcon(R.drawable.ic_action_info)
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == R.id.action_info) {
                    presenter.processInfoSelected()
                    true
                } else {
                    false
                }
            }
        }, viewLifecycleOwner)

        // Swiping is locked, so pages change only through presenter.setCurrentLocus, which calls
        // back onLocusChanged.
        pager.isSwipeLocked = true
        // One offscreen page keeps both pages alive when two loci are shown.
        pager.offscreenPageLimit = 1

        binding.btnLeft.setOnClickListener { presenter.setCurrentLocus(Locus.LEFT) }
        binding.btnRight.setOnClickListener { presenter.setCurrentLocus(Locus.RIGHT) }

        if (savedInstanceState != null) {
            // Missing key gives null. In that case no adapter is created here, and the adapter is
            // created later by onLateralityChanged.
            val loci = savedInstanceState.getIntegerArrayList(STATE_LOCI)
                ?.map { Locus.values[it] }
            if (loci != null) {
                // restoreState brings back the page state saved by the previous adapter before it
                // is attached to the pager.
                val sampleScreenAnalyticsFactory = SoundCheckPagerAdapter(childFragmentManager, loci)
                sampleScreenAnalyticsFactory.restoreState(savedInstanceState, SoundCheckPagerAdapter::class.java.classLoader)
                pager.adapter = sampleScreenAnalyticsFactory
            }
            this.loci = loci
            // When loci is null, laterality is null and not Bilateral, so the selector stays
            // hidden.
            binding.containerLocusSelection.setGone(laterality !is Laterality.Bilateral)

            // The default of -1 makes getOrNull return null when no locus was saved, which skips
            // both locus and playback restoring.
            Locus.values.getOrNull(savedInstanceState.getInt(STATE_CURRENT_LOCUS, -1))?.let { locus ->
                presenter.setCurrentLocus(locus)
                // From API 33 the typed getParcelable overload is used. Older versions need the
                // deprecated untyped call.
                val playbackRecordingFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(STATE_PLAYBACK_RECORDING_FILE, RecordingFile::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelable<RecordingFile>(STATE_PLAYBACK_RECORDING_FILE)
                }
                if (playbackRecordingFile != null) {
                    // Defaults to 0 if absent, but it is always written together with the file in
                    // onSaveInstanceState.
                    val playbackIndex = savedInstanceState.getInt(STATE_PLAYBACK_RECORDING_FILE_INDEX)
                    val playbackPosition = savedInstanceState.getInt(STATE_PLAYBACK_POSITION, 0)
                    this.playbackRecordingFile = playbackRecordingFile to playbackIndex
                    // Reloads the same audio at the saved offset, so the dialog comes back paused
                    // at the same point.
                    preparePlayback(locus, playbackRecordingFile.audioFile, playbackPosition)
                }
            }
            analyticsLoggedVisitedScreen = savedInstanceState.getBoolean(STATE_ANALYTICS_LOGGED_VISITED_SCREEN)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The playback position is read from the live MediaPlayer here, and only when a playback
        // file is set.
        presenter.currentLocus?.let { outState.putInt(STATE_CURRENT_LOCUS, it.ordinal) }
        this.loci?.let { loci ->
            outState.putIntegerArrayList(STATE_LOCI, ArrayList(loci.map { it.ordinal }))
        }
        playbackRecordingFile?.let {
            outState.putParcelable(STATE_PLAYBACK_RECORDING_FILE, it.first)
            outState.putInt(STATE_PLAYBACK_RECORDING_FILE_INDEX, it.second)
            outState.putInt(STATE_PLAYBACK_POSITION, mediaPlayer.currentPosition)
        }
        outState.putBoolean(STATE_ANALYTICS_LOGGED_VISITED_SCREEN, analyticsLoggedVisitedScreen)
    }

    /**
     * The player is released before super and is not usable afterwards. The next onCreate builds a
     * new one.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onStop() {
        // Snackbar.dismiss reports DISMISS_EVENT_MANUAL, so stopping the screen makes the callback
        // call presenter.processUndoDismissed.
        dismissRecordingDeletedSnackbar()
        disposables.clear()
        super.onStop()
    }

    /**
     * Handles the result of the share chooser started in onShareRecording.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // saved is null unless the code matches, the result is OK, a URI came back and the output
        // stream opened. In every such case the shared copy is cleared instead of written.
        val saved = if (requestCode == SAVE_LOCALLY_REQUEST_CODE && resultCode == Activity.RESULT_OK && uri != null) {
            requireContext().contentResolver.openOutputStream(uri)?.let {
                presenter.saveSharedRecordingToLocalDevice(it)
            }
        } else {
            null
        }
        if (saved == null) {
            presenter.clearSharedRecording()
        }
    }

    override fun createPresenter(): SoundCheck.Presenter = getComponent().soundCheckPresenter()

    /**
     * Runs in two passes. The first handles dialogs, flags and record availability, and the second
     * sets or clears the page's not-available message.
     */
    override fun onStateChanged(locus: Locus, state: SoundCheck.State) {
        // These states all mean nothing is being recorded or played for this locus.
        val hideWindowsAndShowUnableToStartMessage = state is SoundCheck.State.InitiallyUnknown ||
            state is SoundCheck.State.Unavailable || state is SoundCheck.State.ProcessorDisconnected ||
            state is SoundCheck.State.ProcessorUnsupported || state is SoundCheck.State.DeviceUnsupported ||
            state is SoundCheck.State.AudioInputUnsupported || state is SoundCheck.State.Available

        if (hideWindowsAndShowUnableToStartMessage) {
            // Only the dialog for the same locus is closed. For example, Recording followed by
            // Unavailable while the dialog is visible shows the generic dialog. Recording, then
            // Stopping, then Available does not, because Stopping clears the flag.
            modalWindow?.takeIf { it.locus == locus }?.run {
                if (isVisible && showUnableToStartGenericDialog) {
                    showNotificationDialog(Type.UNABLE_TO_START_RECORDING_GENERIC)
                    this@SoundCheckFragment.getComponent().provideSoundCheckAnalyticsLogger().logRecordingCannotStart()
                    showUnableToStartGenericDialog = false
                }
                dismiss()
            }
            // Recording is enabled only in the Available state. Every other state in this group
            // disables it.
            pagerAdapter.updateRecordingAvailability(locus, state is SoundCheck.State.Available)
        } else if (state is SoundCheck.State.StreamingStateIncompatible) {
            // Recording stays enabled when streaming is incompatible.
            pagerAdapter.updateRecordingAvailability(locus, true)
        } else if (state is SoundCheck.State.Recording) {
            showUnableToStartGenericDialog = true
            dismissRecordingDeletedSnackbar()
            // Falls back to mics-only and not-applicable when the audio input does not report a
            // type or model.
            val audioInputType = state.audioInput.audioInputType?.get() ?: AudioInputTypeVal.Enum.MICS_ONLY
            val audioInputDeviceModel = state.audioInput.deviceModel?.get() ?: AudioInputDeviceModelVal.Enum.NOT_APPLICABLE
            showModalWindow(locus, audioInputType, audioInputDeviceModel, SoundCheckDialogFragment.State.RECORDING)
        } else if (state is SoundCheck.State.Stopping) {
            showUnableToStartGenericDialog = false
            // Stop reasons map to dialogs: processor-triggered or backgrounded becomes "recording
            // stopped", and either interference reason becomes "interference". Other reasons show
            // nothing, but every stop is still logged below.
            when (state.stopReason) {
                SoundCheck.StopReason.SOUND_PROCESSOR_TRIGGERED,
                SoundCheck.StopReason.APP_BACKGROUND -> showNotificationDialog(Type.RECORDING_STOPPED)
                SoundCheck.StopReason.INTERFERENCE_BLOCK,
                SoundCheck.StopReason.INTERFERENCE_OVER_TIME -> showNotificationDialog(Type.RECORDING_INTERFERENCE)
                else -> {}
            }
            getComponent().provideSoundCheckAnalyticsLogger().logRecordingStop(state.stopReason)
        } else if (state is SoundCheck.State.Playback) {
            showUnableToStartGenericDialog = false
            dismissRecordingDeletedSnackbar()
            // An existing dialog is switched to loading. Otherwise a new one opens with the
            // recording's input details. The existing dialog's locus is not compared here.
            modalWindow?.apply { setState(SoundCheckDialogFragment.State.PLAYBACK_LOADING) }
                ?: showModalWindow(
                    locus,
                    state.recordingFile.record.audioInputType,
                    state.recordingFile.record.audioInputDeviceModel,
                    SoundCheckDialogFragment.State.PLAYBACK_LOADING
                )
            // Remembered for share, delete and saved state, then loaded into the player, which
            // later switches the dialog to paused.
            playbackRecordingFile = state.recordingFile to state.position
            preparePlayback(locus, state.recordingFile.audioFile)
        } else if (state is SoundCheck.State.Validating) {
            // Do nothing
        }

        // Second pass, which only sets or clears the per-page message. Validating and Playback
        // leave the page as it is.
        when (state) {
            is SoundCheck.State.ProcessorDisconnected -> {
                pagerAdapter.showNotAvailableMessage(locus, getText(R.string.sound_check_processor_disconnected))
                getComponent().provideSoundCheckAnalyticsLogger().logSoundProcessorDisconnected()
            }
            is SoundCheck.State.ProcessorUnsupported -> pagerAdapter.showNotAvailableMessage(locus, getText(R.string.sound_check_processor_unsupported))
            is SoundCheck.State.DeviceUnsupported -> {
                pagerAdapter.showNotAvailableMessage(locus, getText(R.string.sound_check_device_unsupported))
                getComponent().provideSoundCheckAnalyticsLogger().logUnsupportedPhone()
            }
            is SoundCheck.State.AudioInputUnsupported -> {
                // A phone clip input gets its own text. Any other unsupported input gets the
                // generic one.
                val unsupportedAudioInputTextResId = if (state.audioInput.deviceModel.isPhoneClip()) {
                    R.string.sound_check_phone_clip_unsupported
                } else {
                    R.string.sound_check_audio_input_unsupported
                }
                pagerAdapter.showNotAvailableMessage(locus, getText(unsupportedAudioInputTextResId))
                getComponent().provideSoundCheckAnalyticsLogger().logUnsupportedAudioSource(
                    state.audioInput.audioInputType?.get(),
                    state.audioInput.deviceModel?.get()
                )
            }
            is SoundCheck.State.StreamingStateIncompatible,
            is SoundCheck.State.InitiallyUnknown,
            is SoundCheck.State.Unavailable,
            is SoundCheck.State.Available,
            is SoundCheck.State.Recording,
            is SoundCheck.State.Stopping,
            -> {
                // These states remove both the message and the troubleshoot button.
                pagerAdapter.hideNotAvailableMessage(locus)
                pagerAdapter.hideNotAvailableButton(locus)
            }
            is SoundCheck.State.Validating,
            is SoundCheck.State.Playback,
            -> {}
        }
    }

    override fun onRecordingListChanged(locus: Locus, recordingFiles: List<RecordingFile>) {
        pagerAdapter.setAllRecordingListItems(locus, recordingFiles)
        // Records this locus's list size, then tries the one-time visited-screen log.
        analyticsNumRecordings[locus] = recordingFiles.size
        logVisitedScreenIfNeeded()
    }

    /**
     * Logs once, and only after every current locus has a count. For example, when bilateral: LEFT
     * arrives and RIGHT is still null, so nothing is logged. When RIGHT arrives, both counts are
     * logged. Null loci log nothing.
     */
    private fun logVisitedScreenIfNeeded() {
        if (analyticsLoggedVisitedScreen) return

        loci?.all { analyticsNumRecordings[it] != null }?.let { shouldLogScreen ->
            if (shouldLogScreen) {
                getComponent().provideSoundCheckAnalyticsLogger().logRecordingListVisitedScreen(analyticsNumRecordings)
                analyticsLoggedVisitedScreen = true
            }
        }
    }

    /**
     * The duration is in milliseconds and is truncated to whole seconds, so 2500 ms is logged as
     * 2.
     */
    override fun onRecordingAdded(locus: Locus, recordingFile: RecordingFile, position: Int) {
        pagerAdapter.insertRecordingListItem(locus, recordingFile, position)
        getComponent().provideSoundCheckAnalyticsLogger()
            .logRecordingSave(TimeUnit.MILLISECONDS.toSeconds(recordingFile.record.duration).toInt())
    }

    override fun onRecordingDeleted(locus: Locus, recordingFile: RecordingFile) {
        // The undo snackbar is shown from the page before that page's list item is removed.
        showRecordingDeletedSnackbar(locus)
        pagerAdapter.removeRecordingListItem(locus, recordingFile)
    }

    private fun showRecordingDeletedSnackbar(locus: Locus) {
        // makeSnackbar can return null, in which case no undo is offered and snackbar stays null.
        snackbar = pagerAdapter.makeSnackbar(locus, R.string.sound_check_one_recording_deleted, Snackbar.LENGTH_LONG)?.apply {
            setAction(R.string.sound_check_undo_delete_recording) { presenter.undoDeleteRecording() }
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Swipe, timeout or manual dismissal lets the presenter finalise the deletion.
                    // The action event already called undo, and the consecutive event means a
                    // newer snackbar replaced this one.
                    when (event) {
                        Snackbar.Callback.DISMISS_EVENT_SWIPE,
                        Snackbar.Callback.DISMISS_EVENT_TIMEOUT,
                        Snackbar.Callback.DISMISS_EVENT_MANUAL,
                        -> presenter.processUndoDismissed()
                        Snackbar.Callback.DISMISS_EVENT_ACTION,
                        Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE,
                        -> {}
                    }
                }
            })
            show()
        }
    }

    private fun dismissRecordingDeletedSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onShowInfo() {
        with(requireContext().getNavigation()) { onSoundCheckStartInfo() }
    }

    /**
     * Failure to start recording is shown as a page message. Save and share failures are shown as
     * dialogs.
     */
    override fun showError(e: SoundCheck.Error) {
        when (e) {
            is SoundCheck.Error.FailedToStartRecording -> {
                val message = when {
                    // The Bluetooth cycling text replaces the generic one. The forget-device
                    // troubleshoot button appears only when unpairing is also advised.
                    e.showCycleBluetoothMessage -> {
                        if (e.showUnpairByForgetMessage) {
                            pagerAdapter.showNotAvailableButton(e.locus)
                        } else {
                            pagerAdapter.hideNotAvailableButton(e.locus)
                        }

                        getString(
                            R.string.sound_check_cycle_bluetooth_message_format,
                            getText(R.string.sound_check_failed_to_start_recording),
                            getText(R.string.cycle_bluetooth_message_with_explanation)
                        )
                    }
                    else -> getText(R.string.error_state_message_unknown)
                }
                // Hiding first replaces any message already on the page rather than leaving a
                // stale one.
                pagerAdapter.hideNotAvailableMessage(e.locus)
                pagerAdapter.showNotAvailableMessage(e.locus, message)
            }
            is SoundCheck.Error.FailedToSaveRecording -> {
                // A failure to save a recording is reported with the storage-space dialog type.
                showNotificationDialog(Type.UNABLE_TO_START_RECORDING_STORAGE_SPACE)
            }
            is SoundCheck.Error.FailedToShareRecording -> {
                getComponent().provideSoundCheckAnalyticsLogger().logFailedToShareRecording()
                showNotificationDialog(Type.UNABLE_TO_SHARE_RECORDING)
            }
        }
    }

    override fun onShowBluetoothSettings() {
        // Opens system Bluetooth settings through startSafeIntent.
        startSafeIntent(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Showing a DialogFragment after state is saved throws, so the dialog is skipped. A null or
     * unilateral laterality marks the dialog unilateral.
     */
    private fun showNotificationDialog(type: Type, tag: String = TAG_SOUND_CHECK_NOTIFICATION_DIALOG) {
        if (isStateSaved) return

        SoundCheckNotificationDialogFragment.newInstance(type, laterality !is Laterality.Bilateral)
            .apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_App_Dialog_Custom) }
            .show(childFragmentManager, tag)
    }

    /**
     * Uses its own tag so onDismissDisableStreamingDialog can find this dialog among other
     * notifications.
     */
    override fun onShowDisableStreamingDialog() {
        showNotificationDialog(
            type = Type.DISABLE_STREAMING,
            tag = TAG_SOUND_CHECK_DISABLE_STREAMING_NOTIFICATION_DIALOG
        )

        getComponent().provideSoundCheckAnalyticsLogger().logDisableStreaming()
    }

    /**
     * Most types just close. Forget-device also opens Bluetooth settings. For disable-streaming,
     * this handler does not dismiss; onDismissDisableStreamingDialog closes it by tag.
     */
    override fun onPrimaryClick(dialog: SoundCheckNotificationDialogFragment) {
        when (dialog.type) {
            Type.RECORDING_STOPPED,
            Type.RECORDING_INTERFERENCE,
            Type.UNABLE_TO_START_RECORDING_GENERIC,
            Type.UNABLE_TO_START_RECORDING_STORAGE_SPACE,
            Type.UNABLE_TO_SHARE_RECORDING,
            -> dialog.dismiss()
            Type.UNABLE_TO_START_RECORDING_FORGET_DEVICE -> {
                dialog.dismiss()
                onShowBluetoothSettings()
            }
            Type.DISABLE_STREAMING -> presenter.disableAudioStreaming()
        }
    }

    override fun onSecondaryClick(dialog: SoundCheckNotificationDialogFragment) {
        dialog.dismiss()
    }

    /**
     * Only dismissing the disable-streaming dialog is reported to the presenter.
     */
    override fun onDialogDismissed(dialog: SoundCheckNotificationDialogFragment) {
        when (dialog.type) {
            Type.DISABLE_STREAMING -> presenter.onDisableStreamingDialogDismissed()
            else -> {
                /* Do nothing */
            }
        }
    }

    override fun onDismissDisableStreamingDialog() {
        val fragment = childFragmentManager.findFragmentByTag(TAG_SOUND_CHECK_DISABLE_STREAMING_NOTIFICATION_DIALOG)
        if (fragment is SoundCheckNotificationDialogFragment) {
            fragment.dismiss()
        }
    }

    override fun onLocusChanged(locus: Locus) {
        // The page index is the Locus ordinal, and the selector highlight follows it.
        pager.currentItem = locus.ordinal
        updateLocusSelectorButtons(locus)
    }

    /**
     * Rebuilds the pages only when laterality really changed. The current locus is kept if the
     * presenter has one, otherwise the default is used.
     */
    override fun onLateralityChanged(laterality: Laterality, defaultLocus: Locus) {
        if (this.laterality == laterality) return
        val isBilateral = laterality is Laterality.Bilateral
        // Bilateral shows every Locus entry in ordinal order. Unilateral shows only the default
        // locus.
        val newLoci = if (isBilateral) Locus.entries else listOf(defaultLocus)
        val newLocus = presenter.currentLocus ?: defaultLocus
        this.loci = newLoci
        presenter.setCurrentLocus(newLocus)

        // A new adapter discards the old pages, so lists and messages must be pushed again by
        // later callbacks.
        pager.adapter = SoundCheckPagerAdapter(childFragmentManager, newLoci)

        binding.containerLocusSelection.setGone(!isBilateral)
        // The set of loci may now be fully covered by counts already received, so logging is
        // retried.
        logVisitedScreenIfNeeded()
    }

    /**
     * Shown under its own tag, separate from the other notification dialogs.
     */
    override fun onNotAvailableTroubleshootClick(isUnilateral: Boolean) {
        SoundCheckNotificationDialogFragment.newInstance(Type.UNABLE_TO_START_RECORDING_FORGET_DEVICE, isUnilateral)
            .apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_App_Dialog_Custom) }
            .show(childFragmentManager, TAG_SOUND_CHECK_FORGET_DEVICE_DIALOG)
    }

    override fun onRecordButtonClick(locus: Locus) {
        presenter.startRecording(locus)
        getComponent().provideSoundCheckAnalyticsLogger().logRecordingStart()
    }

    override fun onRecordingTimeChanged(locus: Locus, time: Long) {
        modalWindow?.setRecordingTime(time)
    }

    /**
     * Playback toggling goes through the presenter, which answers with onPlaybackStateChanged.
     * Analytics are sent only when a file is known.
     */
    override fun onStartPlaybackClick(dialog: SoundCheckDialogFragment) {
        val locus = dialog.locus
        presenter.processPlayPauseClick(locus)
        playbackRecordingFile?.let { (playbackRecordingFile, _) ->
            getComponent().provideSoundCheckAnalyticsLogger()
                .logPlayRecording(playbackRecordingFile.record.uuid)
        }
    }

    override fun onStopRecordingClick(dialog: SoundCheckDialogFragment) {
        val locus = dialog.locus
        presenter.stopRecording(locus)
    }

    override fun onPausePlaybackClick(dialog: SoundCheckDialogFragment) {
        val locus = dialog.locus
        presenter.processPlayPauseClick(locus)
        playbackRecordingFile?.let { (playbackRecordingFile, _) ->
            getComponent().provideSoundCheckAnalyticsLogger()
                .logPauseRecording(playbackRecordingFile.record.uuid)
        }
    }

    /**
     * Does nothing without a selected recording. The presenter prepares a copy under the generated
     * name and hands it back through onShareRecording.
     */
    override fun onShareButtonClick(dialog: SoundCheckDialogFragment) {
        playbackRecordingFile?.let { (playbackRecordingFile, _) ->
            presenter.shareRecording(playbackRecordingFile, getFilenameForSharing(playbackRecordingFile))
            getComponent().provideSoundCheckAnalyticsLogger()
                .logShareRecording(playbackRecordingFile.record.uuid)
        }
    }

    override fun onRecordingListClick(locus: Locus, recordingFile: RecordingFile, position: Int) {
        presenter.processRecordingSelected(locus, recordingFile, position)
    }

    override fun onRecordingListSwipe(locus: Locus, recordingFile: RecordingFile, position: Int) {
        presenter.deleteRecording(recordingFile, position)
    }

    /**
     * Closes the dialog, then deletes the selected recording at its stored list position.
     */
    override fun onDeleteButtonClick(dialog: SoundCheckDialogFragment) {
        modalWindow?.dismiss()
        playbackRecordingFile?.let { (playbackRecordingFile, position) -> presenter.deleteRecording(playbackRecordingFile, position) }
    }

    /**
     * Closing a recording dialog stops the recording, and offers playback only if state is not
     * saved. Closing a playback dialog is ignored after state is saved, because the dialog will be
     * restored.
     */
    override fun onDismiss(dialog: SoundCheckDialogFragment) {
        if (dialog.state == SoundCheckDialogFragment.State.RECORDING) {
            presenter.stopRecording(dialog.locus, showPlayback = !isStateSaved)
        } else if (!isStateSaved) {
            presenter.processPlaybackClosed(dialog.locus)
        }
    }

    override fun onPlaybackSeek(dialog: SoundCheckDialogFragment, seekTime: Int) {
        // seekTime is passed through in milliseconds.
        mediaPlayer.seekTo(seekTime)
    }

    override fun onPlaybackStateChanged(locus: Locus, isPlaying: Boolean) {
        // Follows the presenter's play/pause decision.
        if (isPlaying) {
            startPlayback()
        } else {
            pausePlayback()
        }
    }

    /**
     * Builds "<locus> <source> <timestamp>.<format>" from a string resource. '/' becomes '-' and
     * ':' becomes '.', so a time shown as "10:15" ends up as "10.15" in the name.
     */
    private fun getFilenameForSharing(recordingFile: RecordingFile): String {
        val locus = getString(ResourceUtils.getLocusName(recordingFile.record.locus))
        // Wraps the stored enums so the shared audio source name lookup can be reused.
        val audioInput = AudioInputVal().apply {
            this.audioInputType = AudioInputTypeVal(recordingFile.record.audioInputType)
            this.deviceModel = AudioInputDeviceModelVal(recordingFile.record.audioInputDeviceModel)
        }
        val source = getString(ResourceUtils.getAudioSourceName(audioInput))
        val timestamp = DateUtils.formatDateTime(
            requireContext(),
            recordingFile.record.timestamp.time,
            SHARE_RECORDING_FILENAME_DATE_FORMAT_FLAGS
        )
        val basename = getString(R.string.sound_check_share_recording_filename, locus, source, timestamp)
        return "$basename.${recordingFile.record.audioFormat}".replace("/", "-").replace(":", ".")
    }

    /**
     * Offers the copy through a send chooser, plus a create-document entry for saving it on the
     * device.
     */
    override fun onShareRecording(shareFile: File) {
        val name = shareFile.name
        // FileProvider.getUriForFile throws if the file lies outside the paths configured for this
        // authority.
        val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", shareFile)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = WAV_MIME_TYPE
        // Lets the receiving app read the content URI without broader access.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val saveLocallyIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_TITLE, name)
            type = WAV_MIME_TYPE
        }

        val chooserIntent = Intent.createChooser(
            shareIntent,
            getString(R.string.sound_check_share_recording, name)
        )
        // The save-locally entry shares the chooser's request code. A plain send usually returns
        // no data URI, so onActivityResult clears the copy.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(saveLocallyIntent))
        startActivityForResult(
            chooserIntent,
            SAVE_LOCALLY_REQUEST_CODE
        )
    }

    /**
     * Opens the recording/playback dialog, which the rest of the class then finds through
     * modalWindow.
     */
    private fun showModalWindow(
        locus: Locus,
        audioInputType: AudioInputTypeVal.Enum,
        audioInputDeviceModel: AudioInputDeviceModelVal.Enum,
        initialState: SoundCheckDialogFragment.State
    ) {
        // Skipped after state is saved, because the commit would throw.
        if (isStateSaved) return
        SoundCheckDialogFragment.newInstance(locus, laterality!!, audioInputType, audioInputDeviceModel, initialState)
            .apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_App_Dialog_SoundCheck) }
            .show(childFragmentManager, TAG_SOUND_CHECK_DIALOG)
    }

    /**
     * reset runs on the calling thread. Loading runs on io, and the dialog is updated on the main
     * thread afterwards.
     */
    private fun preparePlayback(locus: Locus, audioFile: File, @IntRange(from = 0) startPosition: Int = 0) {
        mediaPlayer.reset()
        disposables += Completable.fromAction {
            // runCatching swallows load failures, so the completion handler below still runs and
            // switches the dialog to paused.
            runCatching {
                mediaPlayer.setDataSource(requireContext(), Uri.fromFile(audioFile))
                // On completion, the time shown is set to the full duration before the presenter
                // is told, so the display ends at the end.
                mediaPlayer.setOnCompletionListener {
                    modalWindow?.setPlaybackTime(it.duration)
                    presenter.processPlaybackCompleted(locus)
                }
                mediaPlayer.prepare()
                // Restores the saved offset. New playback starts at 0.
                mediaPlayer.seekTo(startPosition)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                modalWindow?.apply {
                    setState(SoundCheckDialogFragment.State.PLAYBACK_PAUSED)
                    // Duration and start offset are in milliseconds, matching the unit passed
                    // here.
                    setPlaybackEndTime(mediaPlayer.duration, TimeUnit.MILLISECONDS)
                    setPlaybackTime(startPosition)
                }
            }
    }

    /**
     * The guard stops a second tick stream when already playing. The dialog state is set to
     * playing either way.
     */
    private fun startPlayback() = with(mediaPlayer) {
        if (!isPlaying) {
            preferNoAshaAndStart(this)

            // The ticks stop by themselves once the player is no longer playing, through
            // takeWhile.
            disposables += currentPositionObservable(mediaPlayer, PLAYBACK_TIME_UPDATE_PERIOD_MILLIS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { modalWindow?.setPlaybackTime(it) }
        }
        modalWindow?.setState(SoundCheckDialogFragment.State.PLAYBACK_PLAYING)
    }

    private fun pausePlayback() {
        mediaPlayer.apply {
            if (isPlaying) {
                pause()
            }
        }
        // The dialog shows paused even if the player was not playing.
        modalWindow?.setState(SoundCheckDialogFragment.State.PLAYBACK_PAUSED)
    }

    /**
     * Returns an [Observable] which emits the current position of the [player], converted to [timeUnit],
     * once per [period] of [timeUnit] for as long as the [player] is playing.
     * @param player The [MediaPlayer] to track the current position of.
     * @param period The period to publish the current playback position by.
     * @param timeUnit The [TimeUnit] of the [period] and of the emitted values.
     */
    private fun currentPositionObservable(
        player: MediaPlayer,
        @IntRange(from = 0) period: Int,
        timeUnit: TimeUnit
    ): Observable<Int> {
        // Find out how many milliseconds to delay
        val calculateDelay = Single.fromCallable {
            // period must be above zero, since it is used as the divisor on the next line.
            val periodMillis = timeUnit.toMillis(period.toLong())
            // Aligns ticks to period boundaries. For example, with a 1000 ms period at position
            // 1234 ms, the remainder is 234 and the first tick comes after 766 ms.
            val currentMillis = player.currentPosition % periodMillis
            // startWith(0L) below emits the current position at once, before this delay ends.
            periodMillis - currentMillis // Get the number of milliseconds until the next <period> (ex: second)
        }

        // When the initial delay is known, use it to retrieve the value periodically
        return calculateDelay.flatMapObservable { initialDelay ->
            Observable.interval(initialDelay, timeUnit.toMillis(period.toLong()), TimeUnit.MILLISECONDS)
                .startWith(0L)
                .map { timeUnit.convert(player.currentPosition.toLong(), TimeUnit.MILLISECONDS).toInt() }
                .takeWhile { player.isPlaying }
        }
    }

    /**
     * Highlights the selected locus button. Both are cleared for a locus that is neither LEFT nor
     * RIGHT.
     */
    private fun updateLocusSelectorButtons(selectedLocus: Locus) {
        binding.btnLeft.isSelected = selectedLocus == Locus.LEFT
        binding.btnRight.isSelected = selectedLocus == Locus.RIGHT
    }

    /**
     * Moves playback from a hearing aid to the built-in speaker when one is found, and then starts
     * the player.
     */
    private fun preferNoAshaAndStart(player: MediaPlayer) {
        // When playback is routed to a hearing aid (ASHA) device, prefer the built-in speaker instead
        if (player.routedDevice?.type == AudioDeviceInfo.TYPE_HEARING_AID) {
            val audioManager = requireContext().getAudioManager()
            // A null audio manager or no built-in speaker gives null.
            val preferredDevice = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                ?.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
            // Passing null to setPreferredDevice clears any preferred device rather than choosing
            // one.
            player.setPreferredDevice(preferredDevice)
        }
        player.start()
    }
}
