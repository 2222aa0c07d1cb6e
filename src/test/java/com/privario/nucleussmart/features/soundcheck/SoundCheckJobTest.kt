package com.privario.nucleussmart.features.soundcheck

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.privario.clientremote.App
import com.privario.nucleussmart.features.DemoApp
import com.privario.nucleussmart.features.assertApart
import com.privario.nucleussmart.features.soundcheck.presentation.DiskSoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.ui.activity.SoundCheckActivity
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckDialogFragment
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckFragment
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Sound check from the processor status, in demo mode: a saved recording of the processor is
 * listed (the demo processor itself cannot record, and the screen says so); sharing it offers the
 * recording through the app's FileProvider, with saving it to a document as the other choice.
 */
@RunWith(RobolectricTestRunner::class)
class SoundCheckJobTest {

    @Test
    fun savedRecordingIsListedAndSharedThroughTheFileProvider() {
        val app = DemoApp.start()
        val wav = "RIFF-recording".toByteArray()
        val (saved, activity) = openWithARecording(app, 1000L, wav)
        val reason = activity.findViewById<TextView>(R.id.txt_not_available_reason)
        var rounds = 0
        while (reason.text.toString() != UNSUPPORTED && rounds++ < 30) DemoApp.idle()
        assertEquals(UNSUPPORTED, reason.text.toString())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        // The demo processor cannot record, so its playback window closes again at once; the share
        // goes straight through the screen's presenter, as the window's share button does.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SoundCheckFragment>().single()
        screen.presenter.shareRecording(saved, "left_recording.wav")
        DemoApp.idle(2)

        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        assertEquals("/soundcheck/left_recording.wav", uri.path)
        assertArrayEquals(wav, File(app.cacheDir, "soundcheck/left_recording.wav").readBytes())
        assertEquals(
            Intent.ACTION_CREATE_DOCUMENT,
            chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java)!!.single().action
        )
    }

    /**
     * A listed recording, and the playback window as the screen opens it for a recording once its
     * audio has loaded (the demo's unsupported state closes a window that a tap opens at once).
     */
    @Test
    fun theListedRecordingAndItsPlaybackWindowShowTheirPartsApart() {
        val activity = openWithARecording(DemoApp.start(), 65000L, "RIFF".toByteArray()).second
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        var rounds = 0
        while (recycler.childCount == 0 && rounds++ < 30) DemoApp.idle()
        assertApart(recycler.getChildAt(0), R.id.img_audio_source, R.id.txt_name, R.id.txt_timestamp, R.id.txt_duration, R.id.view_divider)

        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SoundCheckFragment>().single()
        val window = SoundCheckDialogFragment.newInstance(
            Locus.LEFT, Laterality.Unilateral(), AudioInputTypeVal.Enum.MICS_ONLY,
            AudioInputDeviceModelVal.Enum.NOT_APPLICABLE, SoundCheckDialogFragment.State.PLAYBACK_PAUSED
        ).apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_App_Dialog_SoundCheck) }
        window.showNow(screen.childFragmentManager, null)
        window.setPlaybackEndTime(65000, TimeUnit.MILLISECONDS)
        DemoApp.idle()
        assertApart(
            window.requireView(), R.id.txt_title, R.id.btn_close, R.id.txt_tips_title, R.id.txt_tips_content,
            R.id.seek_bar, R.id.txt_elapsed_time, R.id.txt_remaining_time, R.id.btn_delete, R.id.btn_control, R.id.btn_share
        )
    }

    /** The screen may set a window's state before the window is shown: only the state is kept. */
    @Test
    fun aStateSetBeforeTheWindowIsShownIsKept() {
        val window = SoundCheckDialogFragment.newInstance(
            Locus.LEFT, Laterality.Unilateral(), AudioInputTypeVal.Enum.MICS_ONLY,
            AudioInputDeviceModelVal.Enum.NOT_APPLICABLE, SoundCheckDialogFragment.State.RECORDING
        )
        window.setState(SoundCheckDialogFragment.State.PLAYBACK_LOADING)
        assertEquals(SoundCheckDialogFragment.State.PLAYBACK_LOADING, window.state)
    }

    /** Saves a recording of the demo's left processor, as a finished sound check does, then opens the sound check screen. */
    private fun openWithARecording(app: App, durationMs: Long, wav: ByteArray): Pair<RecordingFile, SoundCheckActivity> {
        val left = App.component(app, true).provideBasicSpapiConnector().serviceReference!!.connectors.left
        val saved = DiskSoundCheckDao(app.filesDir).saveRecording(
            left.deviceConfiguration.value!!.recipient.id, Locus.LEFT, Date(), left.deviceNumber.value!!,
            AudioInputVal(), durationMs, "wav", wav
        ).blockingGet()
        return saved to DemoApp.launch(
            SoundCheckActivity::class.java,
            Intent().putExtra(SoundCheckActivity.EXTRA_TYPE, SoundCheckActivity.Type.SOUND_CHECK.ordinal)
        )
    }

    private companion object {
        const val UNSUPPORTED = "Your sound processor does not support sound check."
    }
}
