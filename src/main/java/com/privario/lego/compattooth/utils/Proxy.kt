package com.privario.lego.compattooth.utils

/**
 * A wrapper that stands for one platform (or caller) instance. WeakProxyMap keys its wrappers by
 * that instance and asks isProxyFor to find the one made for it.
 */
interface Proxy<in T> {
    fun isProxyFor(instance: T): Boolean
}
