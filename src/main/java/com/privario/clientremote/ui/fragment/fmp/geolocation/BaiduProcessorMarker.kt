/*
 * Wraps one Baidu map marker behind ProcessorMarker and mirrors its properties into a
 * MarkerOptions, so the marker can be removed and re-added with the same state. The info window is
 * drawn by swapping the marker's icon for a bitmap rendered from the adapter's view and raising
 * the marker's z-index. isInfoWindowShown reads that z-index back from the options. Each added
 * marker is registered in the shared markersInfo map, which hideInfoWindow walks to clear the
 * selection on every marker.
 */
package com.privario.clientremote.ui.fragment.fmp.geolocation

import android.graphics.Bitmap

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.privario.sabretooth.location.ProcessorMarker
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.baidu.location.toBaiduLatLng
import com.privario.sabretooth.service.baidu.location.toBaseLatLng
import com.privario.sabretooth.service.base.location.LatLng
import com.privario.sabretooth.util.ViewUtils

class BaiduProcessorMarker internal constructor(
    private val infoWindowAdapter: InfoWindowAdapter,
    private val markersInfo: HashMap<Marker, BaiduProcessorMarker>,
    private val baiduMap: BaiduMap,
    override val icon: Bitmap,
    override val locus: Locus? = null
) : ProcessorMarker {

    private companion object {
        private const val MARKER_Z_INDEX_DEFAULT = 0
        private const val MARKER_Z_INDEX_SELECTED = 1
    }

    /**
     * Non-null only while the info window bitmap is the drawn icon; hideInfoWindow uses it to
     * return early when nothing is shown.
     */
    private var infoWindowIcon: Bitmap? = null

    /**
     * Null until the marker is first shown and again after removal; showMarker re-adds it from
     * markerOptions.
     */
    private var baiduMarker: Marker? = null

    /**
     * Anchor (0.5, 1) puts the bottom centre of the icon on the position.
     */
    private val markerOptions: MarkerOptions = MarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(icon))
        .zIndex(MARKER_Z_INDEX_DEFAULT)
        .anchor(0.5f, 1f)

    /**
     * Horizontal anchor relative to the plain icon, kept so it can be re-mapped whenever the width
     * of the drawn bitmap changes.
     */
    private var anchorRelative: Float

    init {
        anchorRelative = 0.5f
    }

    /**
     * Removes the overlay from the map and from markersInfo, and drops the reference so the next
     * showMarker adds a fresh overlay.
     */
    private fun removeMarker() {
        baiduMarker?.run {
            remove()
            markersInfo.remove(this)
            baiduMarker = null
        }
    }

    /**
     * Set on both the options and the live marker so the z-index survives a remove and re-add;
     * isInfoWindowShown depends on the options value.
     */
    private fun setInfoWindowShown(value: Boolean) {
        markerOptions.zIndex(if (value) MARKER_Z_INDEX_SELECTED else MARKER_Z_INDEX_DEFAULT)
        baiduMarker?.run {
            zIndex = if (value) MARKER_Z_INDEX_SELECTED else MARKER_Z_INDEX_DEFAULT
        }
    }

    private fun showMarker(newPosition: LatLng) {
        // A shown info window is rebuilt when the position changes; the rebuild re-adds the marker
        // at the old position, which the lines below then move.
        if (isInfoWindowShown && markerOptions.position?.toBaseLatLng() != newPosition) {
            showInfoWindow()
        }


        markerOptions.position(newPosition.toBaiduLatLng())
        if (baiduMarker != null) {
            baiduMarker?.position = newPosition.toBaiduLatLng()
        } else {
            baiduMarker = baiduMap.addOverlay(markerOptions) as Marker
            markersInfo[baiduMarker!!] = this@BaiduProcessorMarker
        }

        // Re-maps the anchor, as the icon just drawn may be wider than the plain one.
        setAnchor(anchorRelative, markerOptions.anchorY)
    }

    override var alpha: Float
        get() = baiduMarker?.alpha ?: markerOptions.alpha
        set(value) {
            baiduMarker?.run {
                alpha = value
            }
            markerOptions.alpha(value)
        }

    override var position: LatLng?
        get() {
            baiduMarker?.position?.toBaseLatLng()?.let { return it }
            return markerOptions.position?.toBaseLatLng()
        }
        set(value) {
            when (value) {
                // A null position throws IllegalStateException.
                null -> error("position can't be null")
                else -> showMarker(value)
            }
        }

    /**
     * Held only here, not on the Baidu marker; the adapter reads it when rendering.
     */
    override var snippet: String? = null
        set(value) {
            val old = field
            field = value
            if (isInfoWindowShown && value != old) {
                showInfoWindow()
            }
        }

    override var title: String?
        get() {
            baiduMarker?.title?.let { return it }
            return markerOptions.title
        }
        set(value) {
            // Captured before the update so that a real change can be detected.
            val old = markerOptions.title

            baiduMarker?.title = value
            markerOptions.title(value)

            if (isInfoWindowShown && value != old) {
                showInfoWindow()
            }
        }

    override var visible: Boolean
        get() = baiduMarker?.isVisible ?: markerOptions.isVisible
        set(value) {
            when (value) {
                // Showing re-adds the marker at the last known position; with no position nothing
                // is added.
                true -> position?.let { showMarker(it) }
                else -> {
                    if (isInfoWindowShown) hideInfoWindow()
                    removeMarker()
                }
            }
            // After hiding, the marker is already removed, so only markerOptions records the flag.
            baiduMarker?.isVisible = value
            markerOptions.visible(value)
        }

    fun hideInfoWindow() {
        // already not shown
        if (infoWindowIcon == null) return
        infoWindowIcon = null
        removeMarker()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
        showMarker(markerOptions.position.toBaseLatLng())

        // Clears the selected z-index on every registered marker, this one included.
        markersInfo.values.forEach { marker ->
            marker.setInfoWindowShown(false)
        }
    }

    val isInfoWindowShown: Boolean
        get() = markerOptions.zIndex == MARKER_Z_INDEX_SELECTED

    override fun setAnchor(anchorU: Float, anchorV: Float) {
        anchorRelative = anchorU
        // The formula treats the icon as horizontally centred in the drawn bitmap. With a 300 px
        // info window bitmap, a 100 px icon and anchorU 0.5, it gives (100 + 50) / 300 = 0.5, and
        // anchorU 0 gives 100 / 300 ≈ 0.33. With the plain icon both widths match, so anchorU
        // passes through unchanged.
        val fullWidth = markerOptions.icon.bitmap.width
        val iconWidth = icon.width

        // translate the anchor relative to the icon into one relative to the whole drawn bitmap
        val finalAnchorU: Float =
            ((fullWidth - iconWidth) / 2.0F + (anchorRelative * iconWidth)) / fullWidth
        // When nothing changed, the live marker is left untouched.
        if (finalAnchorU == markerOptions.anchorX && anchorV == markerOptions.anchorY)
            return

        baiduMarker?.run {
            setAnchor(finalAnchorU, anchorV)
        }
        markerOptions.anchor(finalAnchorU, anchorV)
    }

    override fun showInfoWindow() {
        // Resets any earlier info window first, so the new bitmap is built from the plain state.
        hideInfoWindow()
        // With no view (the adapter returns null when there is no title), the plain icon stays
        // shown.
        val infoWindowView = infoWindowAdapter.getInfoWindowView(this) ?: return
        infoWindowIcon = ViewUtils.createBitmapFromView(infoWindowView)

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(infoWindowIcon))
        // The icon is swapped by removing the overlay and re-adding it from the updated options.
        removeMarker()
        showMarker(markerOptions.position!!.toBaseLatLng())
        setInfoWindowShown(true)
    }
}
