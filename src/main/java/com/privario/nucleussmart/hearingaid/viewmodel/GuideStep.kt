/*
 * Ids mirror step order; fromId(2) gives SWITCH_ON, while an unknown id such as 3 throws
 * IllegalStateException.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

enum class GuideStep(val id: Int) {
    SELECT_TYPE(0),
    SWITCH_OFF(1),
    SWITCH_ON(2);

    companion object {
        fun fromId(id: Int): GuideStep = entries.firstOrNull { it.id == id }
                ?: throw IllegalStateException("Illegal id for guide step.")
    }
}
