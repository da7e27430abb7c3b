package app.collections

/**
 * An iterator over Ints without boxing: subclasses supply nextInt, which next returns.
 */
abstract class IntIteratorBase : Iterator<Int> {
    /**
     * Final, so no subclass can make next disagree with nextInt.
     */
    final override fun next(): Int = nextInt()

    abstract fun nextInt(): Int
}
