/*
 * Models scanned devices as list items that stand for either one device or a left/right pair.
 * Spapi client records and hearing-aid scan results each get their own Bilateral and Unilateral
 * variants. Every variant answers the same questions (support, outdatedness, connectibility, count
 * of connectible sides, signal strength), so callers can treat single devices and pairs alike. A
 * hearing-aid pair combines its two Unilateral items, while a Spapi pair combines per-side values
 * held in parallel BiPair.Nullable fields.
 */
package com.privario.nucleussmart.onboarding.model

import com.privario.lego.haapi.HaScannedSystem
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClientRecord

/**
 * Class to devise the grouping of multiple wearables into single items (if they are bilateral)
 */
sealed class DeviceItem {

    abstract fun isUnsupported(): Boolean
    abstract val isOutdated: Boolean
    abstract fun allConnectible(): Boolean
    abstract fun numberConnectible(): Int
    /**
     * Int.MIN_VALUE compares lower than any real signal reading; only the hearing-aid Unilateral
     * overrides it, with the scanned value.
     */
    open var rssi: Int = Int.MIN_VALUE

    sealed class SpapiDeviceItem : DeviceItem() {
        abstract fun first(): SpapiClientRecord?

        data class Bilateral(val pair: BiPair.Nullable<SpapiClientRecord> = BiPair.Nullable(),
                             val timestampPair: BiPair.Nullable<Long> = BiPair.Nullable(),
                             val connectiblePair: BiPair.Nullable<Boolean> = BiPair.Nullable(),
                             val isUnsupportedPair: BiPair.Nullable<Boolean> = BiPair.Nullable()) : SpapiDeviceItem() {

            // Only the per-side flags are checked; how a missing side counts depends on
            // BiPair.Nullable's all.
            override fun allConnectible(): Boolean = connectiblePair.all { it }

            override fun numberConnectible() = connectiblePair.count { it }

            // The !! throws NullPointerException when the first slot of the pair is empty.
            override fun first(): SpapiClientRecord = pair.first()!!

            fun hasSupportedDevice(): Boolean = isUnsupportedPair.any { !it }

            override fun isUnsupported(): Boolean = isUnsupportedPair.any { it }

            override val isOutdated: Boolean
                // isOutdated if and only if all elements are outdated
                get() = pair.all { it!!.isOutdated() }

        }

        data class Unilateral(
                var only: SpapiClientRecord,
                var timestamp: Long? = null,
                var connectible: Boolean? = null,
                var isUnsupported: Boolean? = null) : SpapiDeviceItem() {

            /**
             * An unknown (null) connectible state counts as not connectible.
             */
            override fun allConnectible(): Boolean = connectible ?: false

            override fun numberConnectible(): Int = if (connectible == true) {
                1
            } else {
                0
            }

            override fun first(): SpapiClientRecord = only

            /**
             * A null flag counts as supported.
             */
            override fun isUnsupported(): Boolean = isUnsupported == true

            override val isOutdated: Boolean
                get() = only.isOutdated()
        }
    }

    sealed class HearingAidDeviceItem : DeviceItem() {
        data class Bilateral(val left: Unilateral,
                             val right: Unilateral) : HearingAidDeviceItem() {

            private val pair = BiPair(left, right)

            /**
             * Both sides must pass, and each hearing-aid side passes only when it is selectable
             * and compatible.
             */
            override fun allConnectible(): Boolean = pair.all { it.allConnectible() }

            override fun isUnsupported(): Boolean = pair.any { it.isUnsupported() }

            override val isOutdated: Boolean
                get() = pair.all { it.isOutdated }

            fun hasSupportedDevice(): Boolean = pair.any { !it.isUnsupported() }

            /**
             * Returns the left or right Unilateral through BiPair's indexing by Locus.
             */
            fun get(locus: Locus) = pair[locus]

            /**
             * A connectible left and an incompatible right give 1 + 0 = 1.
             */
            override fun numberConnectible(): Int = pair.sumOf { it.numberConnectible() }
        }

        data class Unilateral(val id: String,
                              val name: String,
                              val model: String?,
                              val locus: HaScannedSystem.Locus,
                              override var rssi: Int,
                              val isSelectable: Boolean,
                              val isCompatible: Boolean) : HearingAidDeviceItem() {

            override fun allConnectible(): Boolean = isSelectable && isCompatible

            override fun isUnsupported(): Boolean = !isSelectable || !isCompatible

            /**
             * Uses the same test as isUnsupported, so an unselectable or incompatible hearing aid
             * also counts as outdated.
             */
            override val isOutdated: Boolean
                get() = !isSelectable || !isCompatible

            override fun numberConnectible(): Int = if (isSelectable && isCompatible) {
                1
            } else {
                0
            }

            companion object {
                /**
                 * Selectability comes from the caller. Id, name, model number, side, rssi and
                 * compatibility are copied from the scanned system.
                 */
                fun fromUnilateralScannedSystem(scannedSystem: HaScannedSystem.Unilateral, isSelectable: Boolean): Unilateral =
                        Unilateral(
                                scannedSystem.id,
                                scannedSystem.name,
                                scannedSystem.modelNumber,
                                scannedSystem.side,
                                scannedSystem.rssi,
                                isSelectable,
                                scannedSystem.isCompatible
                        )
            }
        }
    }
}
