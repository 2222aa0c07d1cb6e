/*
 * Mirrors a host view's content description through a focus-aware accessibility delegate.
 * setContentDescription pushes each new value into a BehaviorSubject. While the host is focused
 * and attached, a subscription applies and announces the latest value at most once every five
 * seconds on the main thread; otherwise values go straight to the host. Focus changes and
 * attach/detach both rerun subscribeIfNeeded, which switches between these two modes.
 */
package com.privario.sabretooth.view.accessibility

import android.view.View
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.addOnAttachedChanged
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class AccessibilityDelegateCompat(private val host: View, onFocusChanged: ((Boolean) -> Unit)? = null) : AccessibilityFocusAwareDelegate(onFocusChanged ?: {}) {

    private val disposables = CompositeDisposable()

    private val contentDescriptionSubject = BehaviorSubject.create<CharSequence>()

    private val shouldThrottleChanges: Boolean
        get() = isFocused && host.isAttachedToWindow

    init {
        host.addOnAttachedChanged { subscribeIfNeeded() }
    }

    private fun subscribeIfNeeded() {
        if (shouldThrottleChanges) {
            disposables += contentDescriptionSubject
                    .throttleLast(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        host.contentDescription = it
                        host.announceForAccessibility(host.contentDescription)
                    }
        } else {
            disposables.clear()
            // Leaving throttled mode drops any pending throttled value, so the latest stored
            // description is applied directly.
            host.contentDescription = contentDescriptionSubject.value
        }
    }

    override fun notifyFocusChanged(newFocused: Boolean) {
        super.notifyFocusChanged(newFocused)
        subscribeIfNeeded()
    }

    fun setContentDescription(contentDescription: CharSequence) {
        if (contentDescription == contentDescriptionSubject.value) {
            return
        }

        contentDescriptionSubject.onNext(contentDescription)

        if (!shouldThrottleChanges) {
            host.contentDescription = contentDescription
        }
    }
}
