/*
 * Chains comparisons so the first non-zero outcome decides result, and later comparisons are
 * skipped.
 */
package com.privario.sabretooth.util

class CompareChain {
    var result = 0
        private set

    /**
     * Compare o1 and o2
     */
    fun <T : Comparable<in T>> compare(o1: T?, o2: T?): CompareChain = compare(o1, o2,
        Comparator { a, b -> a.compareTo(b) })

    fun <T> compare(o1: T?, o2: T?, comparator: Comparator<T>): CompareChain {
        if (result == 0) {
            // Nulls order before non-null values, and two nulls compare equal; for example
            // compare(null, 5) sets -1, and a following compare(9, 1) leaves it at -1.
            result = if (o1 != null && o2 != null) {
                comparator.compare(o1, o2)
            } else if (o1 == null && o2 != null) {
                -1
            } else if (o1 != null && o2 == null) {
                1
            } else {
                0
            }
        }
        return this
    }

    /**
     * Transformers receive possibly null inputs and map both sides before comparing.
     */
    fun <S, T : Comparable<in T>> compare(o1: S?, o2: S?, transformer: (S?) -> T?)
            : CompareChain = compare(transformer(o1), transformer(o2))

    fun <S, T> compare(o1: S?, o2: S?, comparator: Comparator<T>, transformer: (S?) -> T?)
            : CompareChain = compare(transformer(o1), transformer(o2), comparator)
}
