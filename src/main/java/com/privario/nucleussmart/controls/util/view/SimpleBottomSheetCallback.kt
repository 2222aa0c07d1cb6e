/*
 * Bottom sheet callback whose two handlers do nothing, so subclasses override only the slide or
 * state events they need.
 */
package com.privario.nucleussmart.controls.util.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class SimpleBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Intentionally left blank
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Intentionally left blank
    }
}
