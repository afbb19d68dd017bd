// Stand-in for the app runtime's UTSCallback: the page's callback, invoked with the result.
package io.dcloud.uts

fun interface UTSCallback {
    fun invoke(result: Any?)
}
