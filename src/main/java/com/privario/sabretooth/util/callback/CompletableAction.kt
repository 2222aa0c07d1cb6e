/*
 * An action run through invoke that reports completion by calling onCompleted.
 */
package com.privario.sabretooth.util.callback

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
abstract class CompletableAction {

    abstract operator fun invoke(onCompleted: () -> Unit)
}
