/*
 * Holds one message with its sender and subject; every field defaults to empty, so a no-argument
 * constructor exists for database mapping.
 */
package com.alnodor.twosquared.customClasses

import com.google.firebase.database.Exclude

data class Message(
    val message: String = "",
    val from: String = "",
    val subject: String = ""

) {
    @Exclude
    var tag = ""

    override fun toString(): String {
        return "MessageClass(message=$message, from=$from, subject=$subject)"
    }
}
