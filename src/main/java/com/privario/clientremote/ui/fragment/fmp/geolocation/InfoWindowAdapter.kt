/*
 * Fills one shared info window layout from a marker's title, icon and snippet, and returns its
 * root view for BaiduProcessorMarker to render into a bitmap.
 */
package com.privario.clientremote.ui.fragment.fmp.geolocation

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.MapMarkerInfoWindowBinding
import com.privario.sabretooth.location.ProcessorMarker

/**
 * Renders the info window view of a marker.
 */
internal class InfoWindowAdapter(
    context: Context
) {
    /**
     * Inflated once and reused, so every call returns the same view with its fields overwritten.
     */
    private val infoWindowBinding by lazy { MapMarkerInfoWindowBinding.inflate(LayoutInflater.from(context)) }

    fun getInfoWindowView(marker: ProcessorMarker): View? {
        // A marker without a title yields null before any field is touched.
        infoWindowBinding.txtTitle.text = marker.title ?: return null
        infoWindowBinding.imgIcon.setImageBitmap(marker.icon)

        val snippet = marker.snippet
        // With a snippet, the title sits at the start beside it; without one, the snippet is
        // hidden and the title is centred.
        if (snippet != null) {
            infoWindowBinding.txtSnippet.visibility = View.VISIBLE
            infoWindowBinding.txtSnippet.text = snippet
            infoWindowBinding.txtTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            infoWindowBinding.txtSnippet.visibility = View.GONE
            infoWindowBinding.txtTitle.gravity = Gravity.CENTER
        }

        return infoWindowBinding.root
    }
}
