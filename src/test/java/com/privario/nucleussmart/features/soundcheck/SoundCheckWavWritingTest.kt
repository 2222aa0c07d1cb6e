/*
 * Builds a WAV recording in memory with WavUtils and BacklinkAudioSession.Recording, and saves it
 * through DiskSoundCheckDao into a temporary folder. It then reads the written file back and
 * checks the canonical 44-byte header field by field, the PCM payload and the stored duration.
 * Last, it checks that listing by recipient finds the file only for the recipient it was saved
 * under.
 */
package com.privario.nucleussmart.features.soundcheck

import com.privario.nucleussmart.features.soundcheck.presentation.DiskSoundCheckDao
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.backlink.BacklinkAudioSession
import com.privario.spapi.backlink.WavProperties
import com.privario.spapi.backlink.WavUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.UUID

/**
 * A recording saved the way sound check saves it ("wav" plus the recording's bytes) is a WAV file
 * whose header describes its PCM data, and it is listed again for the same recipient.
 */
class SoundCheckWavWritingTest {

    /**
     * TemporaryFolder gives each test a fresh root directory and deletes it afterwards, so
     * recordings saved in one run cannot be listed in another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun savedRecordingIsAWavFileListedForItsRecipient() {
        // One channel at 16 bits is 2 bytes per frame, so one second of audio is 15659 × 2 = 31318
        // bytes.
        val properties = WavProperties(channels = 1, sampleRate = 15659, bitsPerSample = 16)
        // This PCM size is exactly one second at the rate above, which is why the saved duration
        // must come out as 1000 ms. The values cycle from 0 to 250, so a payload moved against the
        // header would fail the byte comparison.
        val pcm = ByteArray(31318) { (it % 251).toByte() }
        val header = ByteArrayOutputStream().also { WavUtils.writeHeader(it, properties, pcm.size) }.toByteArray()
        val recording = BacklinkAudioSession.Recording(header, pcm)
        val recipient = UUID.randomUUID()
        val dao = DiskSoundCheckDao(folder.root)

        val saved = dao.saveRecording(
            recipient, Locus.LEFT, Date(), DeviceNumberVal(), AudioInputVal(),
            recording.getDuration(), "wav", recording.asByteArray()
        ).blockingGet()

        val bytes = saved.audioFile.readBytes()
        val le = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("wav", saved.audioFile.extension)
        assertEquals("RIFF", String(bytes, 0, 4, Charsets.US_ASCII))
        // The RIFF chunk size counts everything after its own 8 bytes: the 36 remaining header
        // bytes plus the data, 36 + 31318 = 31354.
        assertEquals(36 + pcm.size, le.getInt(4))
        assertEquals("WAVE", String(bytes, 8, 4, Charsets.US_ASCII))
        assertEquals(15659, le.getInt(24))
        assertEquals("data", String(bytes, 36, 4, Charsets.US_ASCII))
        assertEquals(pcm.size, le.getInt(40))
        // The payload starts right after the 44-byte header and must match byte for byte up to the
        // end of the file.
        assertArrayEquals(pcm, bytes.copyOfRange(44, bytes.size))
        assertEquals(1000L, saved.record.duration)

        val listed = dao.getSavedRecordings(recipient).toList().blockingGet()
        assertEquals(listOf(saved.audioFile), listed.map { it.audioFile })
        // A fresh random recipient has nothing saved, so its listing is empty.
        assertEquals(0, dao.getSavedRecordings(UUID.randomUUID()).toList().blockingGet().size)
    }
}
