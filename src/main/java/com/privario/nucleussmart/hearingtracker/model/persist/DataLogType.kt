/*
 * Two kinds of data log: sound processor and implant.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

enum class DataLogType {

    SOUND_PROCESSOR,

    IMPLANT
}
