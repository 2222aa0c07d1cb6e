/*
 * Marks which side of a control changed: one side (Left or Right) or Both. SingleSide lets callers
 * require exactly one side.
 */
package com.privario.nucleussmart.controls.ui.view.control

sealed class ControlModifiedSide {
    sealed class SingleSide : ControlModifiedSide() {
        data object Left : SingleSide()
        data object Right : SingleSide()
    }

    data object Both : ControlModifiedSide()
}
