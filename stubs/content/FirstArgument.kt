// Stand-in for a library's first content argument.
package content

class FirstArgument(@JvmField val value: Any?)
