/*
 * Logs that the domain is being updated. It takes a Disposable, as a doOnSubscribe callback does,
 * and ignores it.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog
import io.reactivex.disposables.Disposable

internal object UpdatingDomainLogger : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        SLog.i("Updating domain from HomeNavigation")
    }
}
