/*
 * Defines a status item that takes a HearingAidState, with animation on by default.
 */
package com.privario.nucleussmart.controls.ui.view.status

import com.privario.nucleussmart.controls.model.HearingAidState

interface HearingAidStatusItem : StatusItem {

    fun setState(state: HearingAidState, animated: Boolean = true)
}
