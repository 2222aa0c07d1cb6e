/*
 * A singleton zero-argument callback whose invoke does nothing, for places needing a () -> Unit.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

private object GoalSelectionNoOp : () -> Unit {

    override fun invoke() {
        // NO-OP
    }
}
