package com.privario.nucleussmart.features.soundcheck

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privario.clientremote.App
import com.privario.nucleussmart.features.DemoApp
import com.privario.nucleussmart.features.soundcheck.presentation.DiskSoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.R
import com.privario.nucleussmart.features.soundcheck.presentation.ui.activity.SoundCheckActivity
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckFragment
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputVal
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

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
        val left = App.component(app, true).provideBasicSpapiConnector().serviceReference!!.connectors.left
        val wav = "RIFF-recording".toByteArray()
        val saved = DiskSoundCheckDao(app.filesDir).saveRecording(
            left.deviceConfiguration.value!!.recipient.id, Locus.LEFT, Date(), left.deviceNumber.value!!,
            AudioInputVal(), 1000L, "wav", wav
        ).blockingGet()

        val activity = DemoApp.launch(
            SoundCheckActivity::class.java,
            Intent().putExtra(SoundCheckActivity.EXTRA_TYPE, SoundCheckActivity.Type.SOUND_CHECK.ordinal)
        )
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

    private companion object {
        const val UNSUPPORTED = "Your sound processor does not support sound check."
    }
}
