/*
 * Predicate over StatusAlarm2Val values that reads hasCoilIssues with the presenter as the
 * receiver scope.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.spapi.`val`.StatusAlarm2Val

private class HasCoilIssuesFunction(private val presenter: ExpandedControl.Presenter) : Function1<StatusAlarm2Val, Boolean> {
    override operator fun invoke(it: StatusAlarm2Val) = with(presenter) { it.hasCoilIssues }
}
