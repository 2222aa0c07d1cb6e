/*
 * Names the two sides, left and right, that a sound processor can be on.
 */
package com.privario.nucleussmart.shared.domain.soundprocessor.models

enum class DomainLocus { LEFT, RIGHT }
