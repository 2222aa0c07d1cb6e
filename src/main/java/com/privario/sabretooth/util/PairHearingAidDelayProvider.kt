/*
 * Single-method interface that maps an attempt count to a delay in milliseconds and can be written
 * as a lambda.
 */
package com.privario.sabretooth.util

fun interface PairHearingAidDelayProvider {
    fun getDelayMillis(attempts: Int): Long
}
