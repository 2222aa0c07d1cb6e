package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

/**
 * An [PreferenceCategory] that extends with additional attributes. Those attributes are:
 *
 *
 * - addTopSeparator: Should a separator line be drawn above this item in a list?
 * - titleColor: This is optional, if set then allows to set the color on the title, else defaults to that defined in the theme. Note, you must
 *   reference a `ResId` for this attribute.
 */
@Suppress("MemberVisibilityCanBePrivate", "Unused")
class ExtendedPreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PreferenceCategory(context, attrs) {

    @ColorRes
    var titleColor: Int? = null

    var addTopSeparator: Boolean = true

    /**
     * Lifts any line cap so long category titles wrap instead of being cut off. The check skips
     * the assignment when the title is already unlimited, because this runs on every bind.
     */
    private fun changeMaxLines(titleView: TextView) {
        if (titleView.maxLines != Int.MAX_VALUE) {
            titleView.maxLines = Int.MAX_VALUE
        }
    }

    /**
     * Applied on each bind, because list rows are recycled and a holder may carry another item's
     * divider setting.
     */
    private fun ensureViews(holder: PreferenceViewHolder) {
        holder.setDividerAllowedAbove(addTopSeparator)
        changeMaxLines(getTitle(holder))
        // When titleColor is null, the title keeps its themed color.
        titleColor?.let {
            val textColor = ContextCompat.getColor(this.context, it)
            getTitle(holder).setTextColor(textColor)
        }
    }

    private fun getTitle(holder: PreferenceViewHolder): TextView {
        return holder.findViewById(android.R.id.title) as TextView
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // This runs after super so these values override what the base bind set on the same views.
        ensureViews(holder)
    }
}
