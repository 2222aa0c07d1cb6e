package com.privario.nucleussmart.settings.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.privario.nucleussmart.settings.ui.preference.ExtendedPreference
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.createBadge

/**
 * Ensures that this preference's [ExtendedPreference.widgetView] is an [ImageView] and can be used
 * for drawing badges.  It will do this as follows:
 * 1. If [ExtendedPreference.widgetView] is null or is not an [ImageView], this function will
 *    initialise it to a new [ImageView].  This will replace any existing view in
 *    [ExtendedPreference.widgetView].  Therefore it is up to the caller to ensure this is the
 *    desired result.
 * 2. If (1) results in a change, [ImageView.getLayoutParams] of the new view will be initialised to
 *    wrap the content horizontally, so that the image won't be stretched when increasing/decreasing
 *    the preference count.
 *
 * @param badgeThemedContext The themed [android.content.Context] that needs to be used for badge
 *                           drawing.
 *
 * @return The [ImageView] to be used by this preference for drawing badges.
 */
private fun ExtendedPreference.ensureBadgeView(badgeThemedContext: Context): ImageView {
    // Assign an ImageView to this ExtendedPreference if it doesn't already have one
    if (widgetView == null || widgetView !is ImageView) {
        widgetView = ImageView(badgeThemedContext).also {
            with(it) {
                // The width wraps the badge, so a wider count widens the view instead of
                // stretching the image.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // CENTER_INSIDE only scales down and keeps the badge's aspect ratio.
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }

    return widgetView as ImageView
}

/**
 * Sets up an [ImageView] widget that will display an integer count to notify the user of the number
 * of unread notifications for this preference.
 * Note that if the [count] is zero, this view will be hidden.
 * This function replaces any existing widget in this preference's [ExtendedPreference.widgetView]
 * that is not an [ImageView]. Therefore it is up to the caller to ensure this is the desired result.
 *
 * @param count The integer count that will be displayed on the widget
 * @param badgeThemedContext The themed context to be used to create the bitmap
 */
fun ExtendedPreference.setNotificationsCount(count: Int, badgeThemedContext: Context) {
    ensureBadgeView(badgeThemedContext).let {
        // Only exactly zero hides the badge; negative counts are still shown.
        it.visibility = if (count == 0) View.GONE else View.VISIBLE
        // The count is passed twice: once to pick the plural form and once as the format argument.
        it.contentDescription = it.resources.getQuantityString(R.plurals.notification_badge_count, count, count)

        // A badge is built only for a shown count; when hidden, the previous drawable stays set.
        if (it.visibility != View.GONE) {
            val badge = createBadge(badgeThemedContext, count.toString())
            it.setImageDrawable(badge)
        }
    }
}
