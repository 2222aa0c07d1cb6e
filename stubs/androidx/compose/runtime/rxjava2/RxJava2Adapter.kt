// Stand-in for androidx.compose.runtime:runtime-rxjava2 (subscribeAsState), which the Maven
// repository reached here does not serve: a Compose State that follows an Observable while the
// composable is in the composition.
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Observable

/**
 * Subscribes to this Observable while in the composition and returns a State holding [initial]
 * until the first value, then the latest value. The subscription ends when the composable leaves
 * the composition (or the Observable changes).
 */
@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
