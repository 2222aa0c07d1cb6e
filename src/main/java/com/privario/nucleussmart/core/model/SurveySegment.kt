/*
 * Survey segments, whose toString yields the lowercase name written to JSON.
 */
package com.privario.nucleussmart.core.model

enum class SurveySegment {
    BIMODAL;

    override fun toString(): String = this.name.lowercase()
}
