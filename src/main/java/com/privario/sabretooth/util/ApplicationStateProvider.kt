package com.privario.sabretooth.util

import com.privario.sabretooth.model.ApplicationState
import io.reactivex.Observable

/**
 * Gives the app's state (foreground or not, the top activity) now and as it changes (implemented
 * by the Application).
 */
interface ApplicationStateProvider {

    val applicationStateObservable: Observable<ApplicationState>

    val applicationState: ApplicationState
}
