// Stands in for a library's text context-menu builder scope: the items a builder adds.
package menu

class Scope {
    @JvmField val items = ArrayList<Any?>()
}
