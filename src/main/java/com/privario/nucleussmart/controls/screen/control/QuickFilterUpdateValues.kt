/*
 * Pushes requested quick-filter states into the presenter's per-side program values, calling
 * updateProgram once for each side that has a value.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

internal class QuickFilterUpdateValues(
    private val values: BiPair.Nullable<*>,
    private val presenter: RootControl.Presenter
) : () -> Unit {

    override fun invoke() = Locus.values.forEach { locus ->
        values[locus]?.let {
            // Quick filters live inside the program value, so the update goes through
            // updateProgram. A value that is not a HearingAidQuickFilter throws
            // ClassCastException.
            presenter.updateProgram(locus, QuickFilterValueMapper(it as HearingAidQuickFilter))
        }
    }
}
