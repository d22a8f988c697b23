package com.garralia.icons

/**
 * Chain node pairing a left part a_3 with element b; lefts that are bpc form a left-leaning chain.
 */
class bpc(private val a_3: bpf, private val b: bpf.b)
    : bpf {
    // Number of elements in this chain
    private fun a(): Int = (if (a_3 is bpc) a_3.a() + 1 else 2)

    private fun a(element: bpf.b): Boolean = a(element.a()) == element

    override fun <E : bpf.b> a(key: bpf.c<E>): E? {
        // Walks leftward in a loop, so b, the newest element, wins over older ones with the same
        // key, and long chains add no stack depth.
        var cur = this
        while (true) {
            val element = cur.b.a(key)
            if (element != null) return element
            val next = cur.a_3
            when {
                next is bpc -> cur = next
                else -> return next.a(key)
            }
        }
    }

    override fun <R> a(initial: R, operation: (R, bpf.b) -> R): R {
        // Folds the left first, so operation sees elements oldest first.
        val left = a_3.a(initial, operation)
        return operation(left, b)
    }

    override fun b(key: bpf.c<*>): bpf {
        // Only the rightmost match is removed. Returning this when nothing changed keeps identity
        // for === checks.
        return if (b.a(key) != null) {
            a_3
        } else {
            val newLeft = a_3.b(key)
            when {
                newLeft === a_3 -> this
                newLeft === bpg.a -> b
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
                                else -> return other.a(next as bpf.b)
                            }
                        }
                    }
                }
            }
            else -> return false
        }
    }

    override fun hashCode(): Int = a_3.hashCode() + b.hashCode()

    override fun toString(): String = "[${a("")
    { acc, element -> if (acc.isEmpty()) "$element" else "$acc, $element" }}]"
}
