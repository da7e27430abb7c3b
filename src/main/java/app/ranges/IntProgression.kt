package app.ranges

import app.collections.IntIteratorBase

/**
 * Runs from first to last in steps of step. last must be reachable from first in whole steps, as
 * IntProgressionIterator stops only on it.
 */
open class IntProgression(val first: Int, val last: Int, val step: Int) : Iterable<Int> {

    override fun iterator(): IntIteratorBase = IntProgressionIterator(first, last, step)

    /**
     * A step of 0 falls in the else branch. Example: with step -1, 3 to 1 is not empty but 1 to 3
     * is.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
