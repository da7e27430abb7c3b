package app.strings

import app.ranges.IntProgression
import app.ranges.IntRange
import app.ranges.coerceAtLeast
import app.ranges.coerceAtMost
import app.ranges.downTo

/**
 * This is -1 for an empty sequence.
 */
public val CharSequence.lastIndex: Int
    get() = length - 1


/**
 * Returns a substring after the specified delimiter.
 *
 * If the string does not contain the delimiter, returns [missingDelimiterValue] which defaults to the original string.
 */
public fun String.substringAfter(
    delimiter: String,
    missingDelimiterValue: String = this
): String {
    // Only the first occurrence counts. "a=b=c" with "=" finds index 1 and returns substring(2,
    // 5), which is "b=c".
    val index = indexOf(delimiter)
    return if (index == -1) missingDelimiterValue else substring(index + delimiter.length, length)
}


internal fun CharSequence.regionMatchesImpl(thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    // Offsets or lengths that would run past either sequence return false instead of throwing on
    // indexing.
    if((otherOffset < 0) || (thisOffset < 0) || (thisOffset > this.length - length) || (otherOffset > other.length - length))
        return false

    // A zero length gives the empty range 0..-1, so in-bounds empty regions match.
    for (index in 0..length - 1)
        if(!this[thisOffset + index].equals(other[otherOffset + index], ignoreCase))
            return false

    return true
}

/**
 * Returns the index within this string of the first occurrence of the specified [string], starting from the specified [startIndex].
 *
 * @param startIndex The index to start searching from.
 *   Can be negative, in which case it starts the search in the earlier positions,
 *   or can exceed [length][String.length],
 *   in which case it starts the search at the [String.length] position, effectively not matching anything.
 * @param ignoreCase `true` to ignore character case when comparing strings. By default `false`.
 * @return An integer with the index of the first occurrence of the specified [string] in this string starting from [startIndex],
 *   or `-1` if there is no such occurrence.
 *
 */
public fun CharSequence.indexOf(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int =
    if (!ignoreCase && this is String)
        (this as java.lang.String).indexOf(string, startIndex)
    else
        indexOfImpl(this, string, startIndex, length, ignoreCase)


/**
 * When last is true the search runs backwards from startIndex down to endIndex, returning the
 * final occurrence.
 */
private fun indexOfImpl(sequence: CharSequence, string: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {

    // Both bounds are clamped to the sequence. The forward range includes length itself, so an
    // empty string can match at the end, while longer strings fail the bounds check there.
    val indices: IntProgression =
        if (!last) IntRange(startIndex.coerceAtLeast(0), endIndex.coerceAtMost(sequence.length))
        else startIndex.coerceAtMost(sequence.lastIndex) downTo endIndex.coerceAtLeast(0)

    // When both are Strings, the JDK regionMatches is used. Other CharSequences are compared char
    // by char.
    if (sequence is String && string is String) {
        indices.forEach { index -> if (string.regionMatches(0, sequence, index, string.length, ignoreCase = ignoreCase)) return index }
    } else {
        indices.forEach { index -> if (string.regionMatchesImpl(0, sequence, index, string.length, ignoreCase = ignoreCase)) return index }
    }

    return -1
}
