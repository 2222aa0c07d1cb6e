package com.privario.nucleussmart.hearingaid.utils

import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.onboarding.model.DeviceItem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.hearingaid.haLocus
import kotlin.math.max

/**
 * HearingAidDeviceItem.Unilateral doesn't hold hearing aid type information.
 */
val DeviceItem.HearingAidDeviceItem.Unilateral.hearingAidType: HearingAidType?
    get() = null

/**
 * For a bilateral system, the stronger signal of the two sides is reported: left -70 and right -55
 * give -55. Any subclass other than Unilateral or Bilateral throws a RuntimeException instead of
 * returning a value.
 */
val HaScannedSystem.rssi: Int
    get() = when (this) {
        is HaScannedSystem.Unilateral -> rssi
        is HaScannedSystem.Bilateral -> max(left.rssi, right.rssi)
        else -> throw RuntimeException("This would normally be a sealed class, but cannot be made one because of an incompatibility with JavaDoc generation.")
    }

/**
 * Validates whether the [HaScannedSystem] contains a valid side for the given [Locus].
 *
 * It returns `true` if the given [Locus] is `null` or if the [HaScannedSystem.Unilateral] hearing aid
 * is on the opposite side of the given [Locus].
 *
 * @param pairedSpLocus The locus of the paired sound processor, compared against the hearing aid side.
 * @return `true` if the given [Locus] is `null` or the hearing aid is on
 * the opposite side of it, `false` otherwise.
 */
fun HaScannedSystem.isValidSide(pairedSpLocus: Locus?) =
    pairedSpLocus == null || (this is HaScannedSystem.Unilateral && side == pairedSpLocus.opposite.haLocus)
