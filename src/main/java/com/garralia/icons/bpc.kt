package com.garralia.icons

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Chain node pairing a left part a_3 with element b; lefts that are bpc form a left-leaning chain.
 */
class bpc(private val a_3: CoroutineContext, private val b: CoroutineContext.Element)
    : CoroutineContext {
    // Number of elements in this chain
    private fun a(): Int = (if (a_3 is bpc) a_3.a() + 1 else 2)

    private fun a(element: CoroutineContext.Element): Boolean = get(element.key) == element

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Walks leftward in a loop, so b, the newest element, wins over older ones with the same
        // key, and long chains add no stack depth.
        var cur = this
        while (true) {
            val element = cur.b[key]
            if (element != null) return element
            val next = cur.a_3
            when {
                next is bpc -> cur = next
                else -> return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        // Folds the left first, so operation sees elements oldest first.
        val left = a_3.fold(initial, operation)
        return operation(left, b)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Only the rightmost match is removed. Returning this when nothing changed keeps identity
        // for === checks.
        return if (b[key] != null) {
            a_3
        } else {
            val newLeft = a_3.minusKey(key)
            when {
                newLeft === a_3 -> this
                newLeft === EmptyCoroutineContext -> b
                else -> bpc(newLeft, b)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            // Equal sizes plus every element of this chain found in other make the comparison
            // order-insensitive; hashCode sums for the same reason.
            other is bpc && other.a() == a() -> {
                var cur = this
                while (true) {
                    when {
                        !other.a(cur.b) -> return false
                        else -> {
                            val next = cur.a_3
                            when {
                                next is bpc -> cur = next
                                else -> return other.a(next as CoroutineContext.Element)
                            }
                        }
                    }
                }
            }
            else -> return false
        }
    }

    override fun hashCode(): Int = a_3.hashCode() + b.hashCode()

    override fun toString(): String = "[${fold("")
    { acc, element -> if (acc.isEmpty()) "$element" else "$acc, $element" }}]"
}
