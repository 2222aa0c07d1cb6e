/*
 * Maps an application state to its isForeground flag, nothing more.
 */
package com.privario.wfu

import com.privario.sabretooth.model.ApplicationState

internal object IsForegroundMapper : (ApplicationState) -> Boolean {
    override fun invoke(it: ApplicationState): Boolean {
        return it.isForeground
    }
}
