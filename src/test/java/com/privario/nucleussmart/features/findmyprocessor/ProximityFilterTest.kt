package com.privario.nucleussmart.features.findmyprocessor

import com.privario.nucleussmart.shared.domain.filter.KalmanFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Proximity smooths each RSSI reading through the Kalman filter: the first reading is taken as
 * it is, a jump is followed only part of the way, and a steady signal is approached step by step.
 */
class ProximityFilterTest {

    @Test
    fun filterStartsAtFirstReadingAndFollowsAJumpGradually() {
        val filter = KalmanFilter()

        assertEquals(-60f, filter.filter(-60f), 0f)

        val first = filter.filter(-70f)
        assertEquals(-62.57f, first, 0.01f)

        var previous = first
        repeat(20) {
            val next = filter.filter(-70f)
            assertTrue(next < previous && next > -70f)
            previous = next
        }
        assertTrue(previous < -69f)
        assertEquals(previous, filter.value, 0f)
    }
}
