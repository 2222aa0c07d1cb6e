/*
 * Function object that unwraps a StatusClassifierVal into its enum value through get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.StatusClassifierVal

private object ClassifierValue : (StatusClassifierVal) -> StatusClassifierVal.Enum {
    override fun invoke(value: StatusClassifierVal) = value.get()
}
