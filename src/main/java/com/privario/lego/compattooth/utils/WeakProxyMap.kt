/*
 * Caches proxies per instance, with instance keys held weakly, so each instance reuses an existing
 * proxy instead of creating a new one.
 */
package com.privario.lego.compattooth.utils

import java.util.WeakHashMap

internal class WeakProxyMap<I : Any, C : Proxy<I>> {
    private val backingMap: WeakHashMap<I, MutableSet<C>> = WeakHashMap()

    fun factoryProxy(instance: I, creator: () -> C): C {
        return synchronized(backingMap) {
            val set = backingMap.getOrPut(instance) { mutableSetOf() }
            // creator runs inside the lock, and only when no stored proxy reports isProxyFor this
            // instance.
            set.firstOrNull { it.isProxyFor(instance) } ?: creator().also { set.add(it) }
        }
    }
}
