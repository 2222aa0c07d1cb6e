/*
 * Hearing aid status view backed by a BteHearingAidDrawable: setState records the state through
 * the base view, then drives the drawable's part state and tick expansion, while intro support
 * stays off and startIntro does nothing.
 */
package com.privario.nucleussmart.controls.ui.view.status.hearingaid

import android.content.Context
import android.util.AttributeSet
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.ui.view.status.BteHearingAidDrawable

class BteHearingAidStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HearingAidStatusView(context, attrs) {


    override val hearingAid = BteHearingAidDrawable(context, this)

    init {
        assignDefaultValues()
    }

    override fun setState(state: HearingAidState, animated: Boolean) {
        super.setState(state, animated)
        hearingAid.changeState(state.partState, animated)
        hearingAid.setTickExpanded(state.isNormal, animated)
    }

    override var hasIntro: Boolean = false

    override fun startIntro() {
    }
}
