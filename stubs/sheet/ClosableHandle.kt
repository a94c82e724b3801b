// Stand-in for a library's handle of an open sheet.
package sheet

fun interface ClosableHandle {
    fun close()
}
