/*
 * Tracks whether the host view holds accessibility focus by watching focused and focus-cleared
 * events in onInitializeAccessibilityEvent. notifyFocusChanged records the new state and calls the
 * callback only when it differs, so repeated events are ignored; subclasses override it to react.
 */
package com.privario.sabretooth.view.accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent

open class AccessibilityFocusAwareDelegate(private val onFocusChanged: (Boolean) -> Unit) : View.AccessibilityDelegate() {

    var isFocused = false
        private set

    protected open fun notifyFocusChanged(newFocused: Boolean) {
        if (isFocused == newFocused) {
            return
        }

        isFocused = newFocused
        onFocusChanged(newFocused)
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)

        when (event.eventType) {
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> notifyFocusChanged(true)
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> notifyFocusChanged(false)
        }
    }
}
