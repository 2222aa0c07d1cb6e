/*
 * Maps an acknowledged message id to a one-item Observable, so it can serve as an RxJava
 * flatMap-style mapper that decides whether a remote check message is passed on.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import io.reactivex.Observable
import io.reactivex.ObservableSource

// Emits the message unless its id is the one already acknowledged.
internal class CheckNotificationsMessageFilter(private val message: RemoteCheckMessage,
                                               private val messageOption: Option<RemoteCheckMessage>
) : (Option<String>) -> ObservableSource<out Option<RemoteCheckMessage>> {

    override fun invoke(acknowledgedIdOption: Option<String>): ObservableSource<out Option<RemoteCheckMessage>> {
        // On a match it emits Option.Empty; otherwise it emits messageOption exactly as passed,
        // not an Option built from message.
        return if (message.id != acknowledgedIdOption.toNullable()) Observable.just(messageOption) else Observable.just(Option.Empty)
    }
}
