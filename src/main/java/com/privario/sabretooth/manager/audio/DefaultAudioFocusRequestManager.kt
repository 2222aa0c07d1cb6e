/*
 * Satisfies AudioFocusRequestManager by handing every focus request straight to one
 * AndroidOAudioFocusRequestManager built from the given context.
 */
package com.privario.sabretooth.manager.audio

import android.content.Context

import io.reactivex.Observable

class DefaultAudioFocusRequestManager(
        context: Context
) : AudioFocusRequestManager {

    private val audioManager = AndroidOAudioFocusRequestManager(context)

    override fun requestAudioFocus(): Observable<AudioFocusState> {
        return audioManager.requestAudioFocus()
    }
}
