package com.privario.spapi.`val`.corrected

import com.privario.spapi.`val`.DeviceNumberSerialNumberVal
import kotlin.math.ceil

/**
 * A device number serial as the processor reported it ([raw]) together with its corrected value.
 * Some processors report the serial with its bytes in the wrong order; the corrected value is the
 * byte order whose check digit matches the device number's, so [get] gives the serial printed on
 * the device while [raw] is what the processor itself uses (e.g. in tokens).
 */
class CorrectedDeviceNumberSerialNumberVal(val raw: Long, checksumDigit: Int) :
    DeviceNumberSerialNumberVal(correct(raw, checksumDigit)) {

    companion object {

        /**
         * The serial whose check digit is [checksumDigit]: [raw] when it matches, else [raw] with
         * its four bytes reversed when that matches, else [raw].
         */
        @JvmStatic
        fun correct(raw: Long, checksumDigit: Int): Long {
            if (checksumOf(raw) == checksumDigit) {
                return raw
            }
            val swapped = Integer.reverseBytes(raw.toInt()).toLong() and 0xFFFFFFFFL
            return if (checksumOf(swapped) == checksumDigit) swapped else raw
        }

        /**
         * The check digit of a serial: the last six digits weighted 1, 3, 1, 3, 1, 3 from the
         * left, and the digit that brings their sum up to the next multiple of ten.
         */
        @JvmStatic
        fun checksumOf(serial: Long): Int {
            val digits = (0 until 6).map { ((serial / pow10(5 - it)) % 10).toInt() }
            val sum = digits.mapIndexed { index, digit -> if (index % 2 == 0) digit else digit * 3 }.sum()
            return (ceil(sum / 10.0) * 10).toInt() - sum
        }

        private fun pow10(exponent: Int): Long = (0 until exponent).fold(1L) { acc, _ -> acc * 10 }
    }
}
