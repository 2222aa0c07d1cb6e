package com.privario.cds

import kotlin.math.ceil
import kotlin.math.floor

object CdsUtils {
    /** Weighted check digit over the last six decimal digits of the serial number. */
    fun calculateChecksum(serialNumber: Long): Short {
        val serial = serialNumber.toDouble()

        val m = floor((serial % 1000000) / 100000)
        val c = floor((serial % 100000) / 10000)
        val k = floor((serial % 10000) / 1000)
        val v = floor((serial % 1000) / 100)
        val s = floor((serial % 100) / 10)
        val f = floor((serial % 10) / 1)

        val sixchecksum = m + c * 3 + k + v * 3 + s + f * 3

        // Example: serial 123456 gives digit sum 1+6+3+12+5+18=45, rounded up to 50, so the
        // checksum is 5. It is always 0 to 9.
        val nthNum = ceil(sixchecksum / 10) * 10
        val checksum = nthNum - sixchecksum

        //Convert to Java short type
        return checksum.toInt().toShort()
    }
}
