/*
 * Provides a function object that ignores its nullable input and always returns the presenter's
 * DEFAULT_VOLUME.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue

private object DefaultVolumeLambda : (LevelValue.Basic?) -> LevelValue.Basic? {
    override fun invoke(basic: LevelValue.Basic?): LevelValue.Basic? = RootControl.Presenter.DEFAULT_VOLUME
}
