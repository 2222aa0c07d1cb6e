package com.privario.nucleussmart.shared.domain

/**
 * User's bilateral configuration.
 *
 * Bilateral:
 * - User has a device and map on both left and right ears.
 *
 * Unilateral:
 * - User has a device and map on one ear.
 *
 * Bimodal:
 * - User has a device and map on one ear.
 * - User has a hearing aid on the other ear.
 */
public sealed class DomainLaterality {
    public data class Bilateral(val split: Boolean) : DomainLaterality()
    public data object Unilateral : DomainLaterality()
    public data object Bimodal : DomainLaterality()

    companion object {
        /**
         * Lets callers write Bimodal() like a constructor call while still getting the singleton.
         */
        fun Bimodal(): Bimodal = Bimodal

        fun Unilateral(): Unilateral = Unilateral
    }
}
