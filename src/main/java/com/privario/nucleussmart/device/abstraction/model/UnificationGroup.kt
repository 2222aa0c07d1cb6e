/*
 * Enum of unification groups, with SOUND_PROCESSOR as its only constant.
 */
package com.privario.nucleussmart.device.abstraction.model

public enum class UnificationGroup {
    SOUND_PROCESSOR
}
