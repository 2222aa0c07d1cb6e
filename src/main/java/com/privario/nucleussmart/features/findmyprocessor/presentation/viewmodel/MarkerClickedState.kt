/*
 * Describes a camera move after a marker click; bearing defaults to 0 and animate to true, so
 * callers skipping them must pass locus by name.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location

data class MarkerClickedState(
    val position: Location,
    val zoom: Float,
    val bearing: Float = 0.0f,
    val animate: Boolean = true,
    val locus: Locus
)
