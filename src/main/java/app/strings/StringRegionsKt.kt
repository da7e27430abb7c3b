package app.strings

public fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean {
    // The case-sensitive path delegates directly to java.lang.String.endsWith.
    if (!ignoreCase) return (this as java.lang.String).endsWith(suffix)
    // Compares the last suffix.length characters. For example, "Report" with "PORT" starts at 6 -
    // 4 = 2. A suffix longer than this string gives a negative offset, for which regionMatches
    // returns false.
    return regionMatches(length - suffix.length, suffix, 0, suffix.length, ignoreCase = true)
}

/**
 * Checks if a range of characters of this string equals to the range of characters of the other string.
 *
 * @param thisOffset the start offset in this string of the substring to compare.
 * @param other the string to compare substring with.
 * @param otherOffset the start offset in the other string of the substring to compare.
 * @param length the length of the substring to compare.
 * @param ignoreCase `true` to ignore character case when comparing strings. By default `false`.
 *
 * @return Returns `true` if strings are equal.
 */
public fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean = false): Boolean =
    if (ignoreCase)
        (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
    else
        (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
