/*
 * Checks that a sound-check recording-stop event reports its display name, and that a mixed list
 * of properties yields the expected keys in list order and a printed form of one "key : value"
 * line per property, joined by newlines.
 */
package com.privario.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.keys
import com.privario.analytics.base.print
import com.privario.analytics.events.SoundCheckEvent
import com.privario.analytics.properties.RecordingLengthProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.analytics.properties.SlotNumberProperty
import com.privario.analytics.properties.SoundCheckRecordingStopReasonProperty
import com.privario.analytics.properties.SoundProcessorProgramProperty
import com.privario.analytics.super_properties.SoundProcessorProgramSlotProperty
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsEventPropertiesTest {

    @Test
    fun recordingStopEventPropertiesGiveTheirKeysAndValues() {
        val event = SoundCheckEvent.RECORDING_STOP
        // The list is typed `out Any` so that properties with different value types can sit
        // together. The composite slot property's key combines side and slot number, "Left … Slot
        // 2", while its value is the program, "Music".
        val properties: List<AnalyticsProperty<out Any>> = listOf(
            SoundCheckRecordingStopReasonProperty.USER_TRIGGERED,
            RecordingLengthProperty(42),
            SoundProcessorProgramSlotProperty(
                SingleSideProperty.LEFT,
                SoundProcessorProgramProperty.MUSIC,
                SlotNumberProperty.TWO,
            ),
        )

        assertEquals("Sound Check: Recording Stop", event.eventName)
        assertEquals(listOf("Reason", "Recording Length", "Left Sound Processor Program Slot 2"), properties.keys)
        assertEquals(
            "Reason : User Triggered\nRecording Length : 42\nLeft Sound Processor Program Slot 2 : Music",
            properties.print(),
        )
    }
}
