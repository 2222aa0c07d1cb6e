/*
 * Pairs a quick-action type with whether it is selected.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaQuickAction

data class HearingAidQuickFilter(
    val type: HaQuickAction.Type,
    val isSelected: Boolean
)
