/*
 * Returns a new list holding previousItems followed by latestItem, leaving the input list
 * unchanged.
 */
package com.privario.sabretooth.rx

internal object AppendItem : Function2<List<Any>, Any, List<Any>> {

    override fun invoke(previousItems: List<Any>, latestItem: Any): List<Any> {
        return previousItems + latestItem
    }
}
