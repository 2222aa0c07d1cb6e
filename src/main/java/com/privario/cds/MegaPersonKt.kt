@file:JvmName("MegaPersonKt")

package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonRef
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.rx.onErrorLogAndComplete
import com.privario.sabretooth.util.semigroup.ListConcat
import com.privario.sabretooth.util.semigroup.Mapped
import io.reactivex.Maybe
import java.util.Stack

/**
 * Recurse up the persons references until you find the root person.
 *
 * This is done by checking if a person has a reference.
 * If it does not have a reference then it is the root and will be returned.
 * If it does have a reference then we find the referenced object and repeat the process.
 * We repeat until we either find the root or the next reference is absent.
 *
 * @param id An id for a [CDMPersonRef] or [CDMPerson]
 * @return The id of the root person.
 * Returns an error [CdsException.CdsReferenceLoopException] if the references form a loop, or
 * [CdsException.CdsMaxSearchDepthExceededException] if the search goes deeper than 5000 references.
 */
fun CdsInstance.findRootPersonIdInTree(id: CDMRootIdentifier<out CDMPerson>): Maybe<CDMRootIdentifier<CDMPerson>> {
    return Maybe.create<CDMRootIdentifier<CDMPerson>> { emitter ->
        var currentId: CDMRootIdentifier<CDMPerson> = id
        // Used as a set; a Unit value marks an id already visited.
        val visitedIds = mutableMapOf<CDMRootIdentifier<CDMPerson>, Unit>()
        var i = 0
        // Maximum search depth is 5000 references
        while (i <= 5000) {
            // Stops without emitting once the subscriber has disposed.
            if (emitter.isDisposed) return@create
            i++
            if (visitedIds[currentId] == Unit) {
                // Seeing an id a second time means the references form a cycle.
                emitter.tryOnError(CdsException.CdsReferenceLoopException(CDMPerson.SCHEMA))
                return@create
            } else {
                visitedIds[currentId] = Unit
            }
            val contents: CDMPerson? =
                try { get(currentId, CDMPerson.SCHEMA).blockingGet() }
                catch (e: Exception) {
                    // tryOnError does not throw if the emitter is already disposed.
                    emitter.tryOnError(e)
                    return@create
                }
                if (contents != null) {
                    // Any person that is not a reference is the root.
                    val ref = contents as? CDMPersonRef
                    if (ref == null) {
                        // Not a ref, therefore we have found the top
                        emitter.onSuccess(contents.id)
                        return@create
                    } else {
                        if(ref.refPerson == null || ref.refPerson == CDMRootIdentifier.zero) {
                            // Once a ref points to nothing or to zero we have reached the end of the
                            // tree, and we stop the search.
                            // This root ref should be returned.
                            emitter.onSuccess(currentId)
                            return@create
                        } else {
                            // Continue up the tree
                            currentId = ref.refPerson
                        }
                    }
                } else {
                    // Has no value
                    emitter.onComplete()
                    return@create
                }
        }
        // Reached after 5001 lookups without a root, with i at 5001.
        emitter.tryOnError(CdsException.CdsMaxSearchDepthExceededException("findRootPersonIdInTree", i, CDMPerson.SCHEMA))
    }
}

/**
 * Walks depth first from rootId and collects every reachable child, with duplicates collapsed.
 * Example: {A: [B, C], B: [D]} from A gives {B, C, D}.
 */
private fun <Parent, Child : Parent> getAllDescendants(rootId: Parent, tree: Map<Parent, ListConcat<Child>>): Set<Child> {
    val descendants = ArrayList<Child>()
    val stack = Stack<Parent>().apply { push(rootId) }
    while (!stack.empty()) {
        val parent = stack.pop()
        val children = tree[parent]?.list.orEmpty()
        descendants.addAll(children)
        children.forEach { child ->
            stack.push(child)
        }
    }
    return descendants.toSet()
}

fun CdsInstance.getMegaPerson(id: CDMRootIdentifier<out CDMPerson>): Maybe<MegaPerson> {
    // Empty when no root is found.
    return getMegaPerson(findRootPersonIdInTree(id))
}

private fun CdsInstance.getMegaPerson(rootIdMaybe: Maybe<CDMRootIdentifier<CDMPerson>>): Maybe<MegaPerson> {
    // Any error is logged and becomes an empty result.
    return rootIdMaybe.flatMap { rootId ->
        getAll(CDMPersonRef.SCHEMA)
                .map { it.refPerson to it.id }
                .toList()
                .map { MegaPerson(rootId, getAllDescendants(rootId, tree(it))) }
                .toMaybe()
    }.onErrorLogAndComplete("CDS: Failed to get mega person")
}

/**
 * Given an ID, determine if that ID is a Privario UUID
 *
 * @return `true` if the identifier is in the Privario ID space and `false` otherwise
 */
fun CDMRootIdentifier<out CDMPerson>.isPrivarioId() = value.isValid && idString?.startsWith("00000000-0000-8000-8000-") == true

/**
 * Groups children by parent and concatenates the children of a shared parent. Pairs with a null
 * parent are dropped. Example: [(A, B), (A, C), (null, D)] gives {A: [B, C]}.
 */
private fun <Parent, Child> tree(items: List<Pair<Parent, Child>>): Map<Parent, ListConcat<Child>> =
    items.fold(Mapped.empty<Parent, ListConcat<Child>>()) { acc: Mapped<Parent, ListConcat<Child>>, (parent, child) ->
        acc.plus(if (parent == null) Mapped.empty() else Mapped.one(parent, ListConcat.pure(child)))
    }.value
