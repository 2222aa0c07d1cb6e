package com.privario.sabretooth.model

import io.reactivex.Observable

/**
 * Tells whether the user controls two processors separately (split) or together, and each
 * change of it.
 */
interface SplitStateListener {

    val bilateralSplit: Observable<Boolean>
}
