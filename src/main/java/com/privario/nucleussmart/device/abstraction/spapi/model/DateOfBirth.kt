/*
 * Computes completed years of age from a stored birth date.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import java.util.Calendar

data class DateOfBirth(val year: Int, val month: Int, val day: Int) {

    fun calculateAge(now: Calendar = Calendar.getInstance()): Int {
        val age = now[Calendar.YEAR] - year
        // month must be zero-based like Calendar.MONTH; before this year's birthday, one year is
        // subtracted.
        return if (now[Calendar.MONTH] > month ||
            (now[Calendar.MONTH] == month && now[Calendar.DAY_OF_MONTH] >= day)) {
            age
        }  else {
            age - 1
        }
    }
}
