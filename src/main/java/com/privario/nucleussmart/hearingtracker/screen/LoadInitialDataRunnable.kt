package com.privario.nucleussmart.hearingtracker.screen


/**
 * Runnable that hands the hearing tracker detail presenter to the attached view.
 *
 * @param screenPresenter The presenter whose attached view receives the action.
 * @param presenter       Presenter of the hearing tracker detail
 */
class LoadInitialDataRunnable(
    private val screenPresenter: HearingTrackerDetail.Presenter,
    private val presenter: HearingTrackerDetail.Presenter
) : Runnable {

    /**
     * Wraps the presenter in ShowLoadedDataViewAction, so the view receives it only through
     * ifViewAttached.
     */
    override fun run() =
        screenPresenter.ifAttached(ShowLoadedDataViewAction(presenter))
}
