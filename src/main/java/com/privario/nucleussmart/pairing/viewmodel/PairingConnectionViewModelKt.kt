@file:JvmName("PairingConnectionViewModelKt")

package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.locusValue
import com.privario.spapi.SpapiException

private const val MINUTES_TO_CHECK_CONNECTION_FREEZE = 1L

// Falls back to the left side when the exception carries no client locus
internal fun SpapiException.locus(): Locus = spapiClientRecord?.locusValue ?: Locus.LEFT
