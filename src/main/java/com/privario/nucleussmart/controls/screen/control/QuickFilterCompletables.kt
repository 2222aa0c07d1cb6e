/*
 * Writes requested quick-filter states to the paired hearing aid, one side after another through
 * Completable.concat. Each side's value is matched against the aid's quick actions and is applied
 * or undone only when its selection differs.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaPairingState
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.hearingaid.locus

import io.reactivex.Completable

internal class QuickFilterCompletables(
    private val values: BiPair.Nullable<*>,
    private val presenter: RootControl.Presenter
) : (SpapiConnectors) -> Completable {

    /**
     * Sides are written in sequence in Locus.values order. A side with no value, no aid on
     * that side or incomplete pairing completes empty.
     */
    override fun invoke(connectors: SpapiConnectors): Completable =
        Completable.concat(Locus.values.map { locus ->
            val newValue = values[locus]
            if (newValue != null) {
                // Throws ClassCastException for a value that is not a HearingAidQuickFilter.
                val quickFilter = newValue as HearingAidQuickFilter
                presenter.hearingAidManager.run {
                    val completable = instrumentState.hearingAid
                        ?.takeIf { it.side.locus == locus && apiState.pairingState == HaPairingState.PairingComplete }
                        ?.run {
                            val state = this.state
                            val ioLocus = side.locus

                            // Picks the first action of the requested type whose selection
                            // differs. If the aid already matches or has no such type, find gives
                            // null and the side completes empty.
                            quickActions
                                .find { it.type == quickFilter.type && it.isSelected != quickFilter.isSelected }
                                ?.let { quickAction ->
                                    val isSelected = quickAction.isSelected
                                    // This is the aid's current state: true with a request for
                                    // false means undo, and false with a request for true means
                                    // apply.
                                    if (isSelected) {
                                        undoQuickAction(quickAction)
                                    } else {
                                        applyQuickAction(quickAction)
                                    }
                                }
                        }
                    completable ?: Completable.complete()
                }
            } else {
                Completable.complete()
            }
        })
}
