/*
 * Groups extension helpers for collections in a companion object, overloaded as a, b and c by
 * receiver and parameter types. @JvmStatic lets Java call them as static methods on boq. Between
 * them they join elements into text, copy non-null elements, copy to lists, remove elements, sort,
 * take the first element, concatenate and build insertion-ordered sets. The nested class a wraps
 * an Iterable as a function that hands out iterators.
 */
package com.garralia.icons

import java.util.Arrays
import java.util.Collections

open class boq {
    companion object {
        @JvmStatic
        fun <T, A : Appendable> Iterable<T>.a(buffer: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, transform: ((T) -> CharSequence)?): A {
            buffer.append(prefix)
            var count = 0
            for (element in this) {
                // The counter is incremented before the check, so the separator is written before
                // every element except the first.
                if (++count > 1) buffer.append(separator)
                if (transform != null) {
                    buffer.append(transform(element))
                    continue
                }
                if (element == null || element is CharSequence) {
                    buffer.append(element as CharSequence?)
                    continue
                }
                if (element is Char) {
                    buffer.append(element)
                    continue
                }
                buffer.append(element.toString())
            }
            buffer.append(postfix)
            return buffer
        }

        @JvmStatic
        fun <C : MutableCollection<in T>, T : Any> Iterable<T?>.a(destination: C): C {
            for (element in this) {
                if (element != null) {
                    destination.add(element)
                }
            }
            return destination
        }

        @JvmStatic
        fun <T> Iterable<T>.a(): List<T> {
            // Empty and single-element collections get immutable lists, while larger ones get a
            // fresh mutable copy.
            if (this is Collection) {
                return when (size) {
                    0 -> emptyList()
                    1 -> Collections.singletonList(if (this is List) get(0) else iterator().next())
                    else -> (this as Collection<T>).toMutableList()
                }
            }
            return toList()
        }

        @JvmStatic
        fun <T> Iterable<T>.a(elements: Iterable<T>): List<T> {
            // Elements are looked up in a hash set unless the given collection is already fit for lookups
            val other: Collection<T> = when {
                elements is Set -> elements
                // With fewer than two receiver elements there is at most one lookup, so building a
                // hash set would cost more than it saves.
                elements is Collection && this is Collection && this.size < 2 -> elements
                // Only ArrayLists of more than two elements and iterables that are not collections
                // reach the hash-set branch; a LinkedList of any size is searched as it is.
                elements is Collection && !(elements.size > 2 && elements is ArrayList) -> elements
                else -> {
                    var capacity = (elements as? Collection<T>)?.size ?: 12
                    // The capacity is padded so the set does not resize, for example 9 becomes 12,
                    // 2 becomes 3, and an unknown size of 12 becomes 16.
                    capacity = if (capacity < 3) capacity + 1 else if (capacity < 1073741824) capacity + capacity / 3 else Int.MAX_VALUE
                    elements.toCollection(HashSet<T>(capacity))
                }
            }
            if (other.isEmpty()) {
                return toList()
            }
            val result = ArrayList<T>()
            for (element in this) {
                // Every occurrence of a removed value is dropped, while repeats of values that are
                // kept stay in the result.
                if (!other.contains(element)) {
                    result.add(element)
                }
            }
            return result
        }

        @JvmStatic
        fun <T> Iterable<T>.a(comparator: Comparator<in T>): List<T> {
            if (this is Collection) {
                if (size <= 1) {
                    return toList()
                }
                @Suppress("UNCHECKED_CAST")
                val array = toTypedArray<Any?>() as Array<T>
                if (array.size > 1) {
                    Arrays.sort(array, comparator)
                }
                return array.asList()
            }
            val list = toMutableList()
            list.sortWith(comparator)
            return list
        }

        @JvmStatic
        fun <T> Collection<T>.a(): List<T> {
            return ArrayList(this)
        }

        @JvmStatic
        fun <T> List<T>.b(): T = if (isEmpty()) throw NoSuchElementException("List is empty.") else get(0)

        @JvmStatic
        fun <T, C : MutableCollection<in T>> Iterable<T>.b(destination: C): C {
            for (item in this) {
                destination.add(item)
            }
            return destination
        }

        @JvmStatic
        fun <T> Iterable<T>.b(): List<T> {
            // The result is always a new mutable list, even for a receiver that is empty.
            return if (this is Collection) (this as Collection<T>).toMutableList()
            else toCollection(ArrayList<T>())
        }

        @JvmStatic
        fun <T> Collection<T>.b(elements: Iterable<T>): List<T> {
            if (elements is Collection) {
                // The result is presized when both sizes are known, so the two addAll calls never
                // grow it.
                val result = ArrayList<T>(this.size + elements.size)
                result.addAll(this)
                result.addAll(elements)
                return result
            }
            val result = ArrayList<T>(this)
            result.addAll(elements)
            return result
        }

        @JvmStatic
        fun <T> Iterable<T>.c(): Set<T> {
            // LinkedHashSet drops repeats while keeping the order in which each value first
            // appeared.
            return if (this is Collection) LinkedHashSet<T>(this)
            else toCollection(LinkedHashSet<T>())
        }
    }

    class a(private val iterable: Iterable<*>) : () -> Iterator<*> {
        /**
         * Each call returns a new iterator, so the wrapped iterable can be walked more than once.
         */
        override fun invoke(): Iterator<*> {
            return iterable.iterator()
        }
    }
}
