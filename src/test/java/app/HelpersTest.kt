/*
 * Checks the helper extensions imported from app on edge cases. These include case-insensitive
 * matching, a missing delimiter, negative and past-the-end start indices, an empty array, empty
 * ranges with different bounds, and the iterator's end.
 */
package app

import app.collections.contains
import app.collections.indexOf
import app.ranges.IntRange
import app.ranges.downTo
import app.strings.endsWith
import app.strings.indexOf
import app.strings.regionMatches
import app.strings.substringAfter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {

    @Test
    fun endsWithAndRegionMatches() {
        assertFalse("Report".endsWith("PORT"))
        assertTrue("Report".endsWith("PORT", ignoreCase = true))
        assertFalse("port".endsWith("REPORT", ignoreCase = true)) // longer suffix: negative offset
        assertTrue("Hello".regionMatches(1, "xELL", 1, 3, ignoreCase = true))
        assertFalse("Hello".regionMatches(1, "xELL", 1, 3))
    }

    @Test
    fun substringAfterTakesFirstDelimiter() {
        assertEquals("b=c", "a=b=c".substringAfter("="))
        // With no delimiter found, substringAfter returns the whole string, unless a second
        // argument supplies the result, as the next line shows.
        assertEquals("abc", "abc".substringAfter("="))
        assertEquals("", "abc".substringAfter("=", ""))
    }

    @Test
    fun indexOfIgnoreCase() {
        assertEquals(-1, "Kotlin".indexOf("LIN"))
        assertEquals(3, "Kotlin".indexOf("LIN", ignoreCase = true))
        assertEquals(3, StringBuilder("Kotlin").indexOf("LIN", ignoreCase = true)) // char by char
        // A negative start is treated as 0, so the match at index 0 is still found.
        assertEquals(0, "Kotlin".indexOf("ko", -5, ignoreCase = true))
        assertEquals(6, "Kotlin".indexOf("", 6, ignoreCase = true)) // empty string at the end
        assertEquals(-1, "Kotlin".indexOf("", 7, ignoreCase = true)) // start past the end
    }

    @Test
    fun intArrayContainsAndIndexOf() {
        val numbers = intArrayOf(4, 7, 7)
        // 7 sits at indices 1 and 2, and indexOf reports the first.
        assertEquals(1, numbers.indexOf(7))
        assertTrue(numbers.contains(4))
        assertFalse(numbers.contains(5))
        assertFalse(intArrayOf().contains(0))
    }

    @Test
    fun rangesAndIterator() {
        // Any two empty ranges are equal and hash alike whatever their bounds, while non-empty
        // ranges compare by their bounds.
        assertEquals(IntRange(1, 0), IntRange(5, 2))
        assertEquals(IntRange(1, 0).hashCode(), IntRange(5, 2).hashCode())
        assertFalse(IntRange(1, 2) == IntRange(1, 3))
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        assertEquals(listOf(3, 2, 1), (3 downTo 1).toList())
        assertTrue((1 downTo 3).isEmpty())
        assertFalse(IntRange(1, 0).iterator().hasNext())
        val iterator = IntRange(1, 1).iterator()
        assertEquals(1, iterator.nextInt())
        assertFalse(iterator.hasNext())
        // After the last element, next must throw NoSuchElementException. Reaching the
        // AssertionError means it returned a value instead.
        try {
            iterator.next()
            throw AssertionError("next past the end")
        } catch (expected: NoSuchElementException) {
        }
    }
}
