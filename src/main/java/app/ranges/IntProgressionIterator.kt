/*
 * Iterates an arithmetic progression from first by step, returning values up to the one equal to
 * last, then throwing NoSuchElementException.
 */
package app.ranges

import app.collections.IntIteratorBase

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIteratorBase() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty progression starts at finalElement, so the first nextInt call takes the end branch
     * and throws.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
