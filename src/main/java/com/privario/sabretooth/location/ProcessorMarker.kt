package com.privario.sabretooth.location

import android.graphics.Bitmap
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.LatLng

/**
 * This marks a map marker entity.
 */
interface ProcessorMarker {

    /**
     * Sets the marker anchor
     */
    fun setAnchor(anchorU: Float, anchorV: Float)

    /**
     * Shows the marker title and subtitle.
     */
    fun showInfoWindow()

    /**
     * The marker icon
     */
    val icon: Bitmap

    /**
     * Marker Locus
     */
    val locus: Locus?

    /**
     * Sets the marker position
     */
    var position: LatLng?

    /**
     * Sets the marker title
     */
    var title: String?

    /**
     * Sets the marker description
     */
    var snippet: String?

    /**
     * Sets the marker visibility
     */
    var visible: Boolean

    /**
     * Sets the marker alpha
     */
    var alpha: Float
}
