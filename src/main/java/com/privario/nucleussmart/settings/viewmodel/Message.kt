/*
 * A message either shows a confirmation or a request failure, or dismisses.
 */
package com.privario.nucleussmart.settings.viewmodel

sealed class Message {

    sealed class Show : Message() {
        data object Confirmation : Show()
        data object RequestFailure : Show()
    }

    data object Dismiss : Message()
}
