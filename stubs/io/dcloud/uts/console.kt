// Stand-in for the app runtime's console and its String.split: log prints its arguments on one line,
// split cuts a string at each separator as a page's split does.
package io.dcloud.uts

object console {
    fun log(vararg args: Any?) = println(args.joinToString(" "))
}

// ignoreCase picks kotlin.text.split rather than this function
fun String.split(separator: String): List<String> = split(separator, ignoreCase = false)
