/*
 * Checks how BatteryStatusValue.toBatteryDrawableState turns a status and a percentage into the
 * drawable's fraction and flags. It also checks how AlarmType.valuesOf picks battery alarms from a
 * mocked hearing aid.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.alarms.model.AlarmType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock

/**
 * How a processor's battery status is drawn in Home's action bar.
 */
class BatteryStatusModelsTest {

    @Test
    fun levelBecomesAFractionAndIsLowAtTheThreshold() {
        // 60 percent becomes the fraction 0.6, which is above the low threshold.
        val normal = BatteryStatusValue(BatteryStatus.NORMAL, percentage = 60).toBatteryDrawableState()
        assertEquals(0.6f, normal.percentage, 0.0001f)
        assertFalse(normal.levelLow)

        // A level equal to BATTERY_LOW_PERCENTAGE already counts as low, while the frame stays
        // normal.
        val low = BatteryStatusValue(BatteryStatus.NORMAL, percentage = BatteryStatusValue.BATTERY_LOW_PERCENTAGE)
            .toBatteryDrawableState()
        assertTrue(low.levelLow)
        assertFalse(low.frameLow)
    }

    @Test
    fun flatIsLowWhateverThePercentageAndChargingShowsTheBolt() {
        // FLAT sets both the level and the frame low, even at 80 percent.
        val flat = BatteryStatusValue(BatteryStatus.FLAT, percentage = 80).toBatteryDrawableState()
        assertTrue(flat.levelLow)
        assertTrue(flat.frameLow)

        // Charging at 40 percent shows the bolt and is not low.
        val charging = BatteryStatusValue(BatteryStatus.CHARGING, percentage = 40).toBatteryDrawableState()
        assertTrue(charging.lightningBolt)
        assertFalse(charging.levelLow)
    }

    @Test
    fun aDisconnectedProcessorShowsAnEmptyBackgroundLevel() {
        // DISCONNECTED drops the level to 0 whatever the percentage, and the background level is
        // shown instead.
        val disconnected = BatteryStatusValue(BatteryStatus.DISCONNECTED, percentage = 70).toBatteryDrawableState()
        assertEquals(0f, disconnected.percentage, 0f)
        assertTrue(disconnected.levelBackground)
    }

    @Test
    fun aHearingAidWithLowAndFlatBatteryAlarmsShowsTheFlatOne() {
        val hearingAid = mock(HaHearingAid::class.java)
        `when`(hearingAid.alarms).thenReturn(setOf(HaAlarm.LowBattery, HaAlarm.FlatBattery))
        // With both low and flat alarms set, only the flat alarm type comes out.
        assertEquals(setOf(AlarmType.HearingAid.HA_BATTERY_FLAT), AlarmType.valuesOf(hearingAid))
    }
}
