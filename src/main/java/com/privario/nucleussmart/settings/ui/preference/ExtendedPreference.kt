/*
 * Extends ClickabilityAdjustedPreference with an untruncated title and summary, an optional
 * summary content description, and a widget slot. The slot is filled either from the View held in
 * widgetView or from the widget layout resource. Both property setters call notifyChanged, so
 * onBindViewHolder reapplies the row. Setting widgetLayoutResource clears widgetView, so the next
 * bind takes its widget from the resource's inflated child instead.
 */
package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.privario.sabretooth.util.setGone

class ExtendedPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClickabilityAdjustedPreference(context, attrs) {

    /**
     * Notifies on every assignment, even of an equal value, unlike widgetView.
     */
    var contentDescription: CharSequence? = null
        set(value) {
            field = value
            notifyChanged()
        }

    var widgetView: View? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyChanged()
        }

    private fun changeMaxLines(textView: TextView) {
        // Assigned only when different, so a view that is already unlimited is not set again on
        // every bind.
        if (textView.maxLines != Int.MAX_VALUE) {
            textView.maxLines = Int.MAX_VALUE
        }
    }

    private fun ensureViews(holder: PreferenceViewHolder) {
        changeMaxLines(getTitle(holder))
        changeMaxLines(getSummary(holder))

        // A null description falls back to the summary's own text.
        getSummary(holder).contentDescription = contentDescription ?: getSummary(holder).text
    }

    private fun getSummary(holder: PreferenceViewHolder) = holder.findViewById(android.R.id.summary) as TextView

    private fun getTitle(holder: PreferenceViewHolder) = holder.findViewById(android.R.id.title) as TextView

    private fun getWidgetContainer(holder: PreferenceViewHolder) = holder.findViewById(android.R.id.widget_frame) as ViewGroup

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        ensureViews(holder)

        val widgetContainer = getWidgetContainer(holder)
        val widgetView = widgetView
        // With no held view and no widget resource, the frame is emptied and hidden. With a
        // resource and an inflated child, that first child is captured as widgetView and shown.
        // With a resource but an empty frame, nothing changes.
        if (widgetView == null) {
            if (widgetLayoutResource == 0) {
                widgetContainer.apply {
                    removeAllViews()
                    setGone(true)
                }
            } else if (widgetContainer.childCount > 0) {
                // Going through the setter stores the child and calls notifyChanged, because the
                // field was null before.
                this.widgetView = widgetContainer.getChildAt(0)
                widgetContainer.setGone(false)
            }
        } else {
            // Attached only when it is not already in this frame. A view held by another row's
            // frame is detached from it first.
            if (widgetView.parent != widgetContainer) {
                (widgetView.parent as? ViewGroup)?.removeView(widgetView)
                widgetContainer.apply {
                    // Clears whatever the frame held before, such as an inflated resource child,
                    // so only the held view remains.
                    removeAllViews()
                    addView(this@ExtendedPreference.widgetView)
                    setGone(false)
                }
            }
        }
    }

    override fun setWidgetLayoutResource(widgetLayoutResId: Int) {
        // Dropping the held view first means the next bind takes the widget from the new resource
        // instead of the old view.
        widgetView = null
        super.setWidgetLayoutResource(widgetLayoutResId)
    }
}
