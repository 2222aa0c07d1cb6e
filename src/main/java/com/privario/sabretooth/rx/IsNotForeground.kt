/*
 * Returns true for an application state that is not in the foreground.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.ApplicationState

private object IsNotForeground : (ApplicationState) -> Boolean {
    override fun invoke(it: ApplicationState): Boolean = !it.isForeground
}
