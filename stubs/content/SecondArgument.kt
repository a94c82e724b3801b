// Stand-in for a library's second content argument.
package content

class SecondArgument(@JvmField val value: Any?)
