// Stand-in for a library's scope value handed to content.
package content

class ContentScope(@JvmField val value: Any?)
