/*
 * Mapper that passes the incoming value and newLevelValue's level to copySubclass; a null input
 * returns null without reading newLevelValue.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.copySubclass

private class UpdatedLocalLevelValuesMapper(private val newLevelValue: LevelValue) : (LevelValue?) -> LevelValue? {

    override fun invoke(levelValue: LevelValue?): LevelValue? =
        levelValue?.copySubclass(newLevelValue.value)
}
