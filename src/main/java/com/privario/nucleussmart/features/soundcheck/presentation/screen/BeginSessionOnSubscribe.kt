/*
 * Starts the backlink audio session as a side effect whenever a stream is subscribed to; the
 * Disposable argument is ignored.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.backlink.BacklinkAudioSession

import io.reactivex.disposables.Disposable

internal class BeginSessionOnSubscribe(private val session: BacklinkAudioSession) : (Disposable?) -> Unit {

    override fun invoke(disposable: Disposable?) {
        session.beginSession()
    }
}
