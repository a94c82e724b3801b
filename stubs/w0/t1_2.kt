// Stand-in for a library's scope value (obfuscated w0.t1_2) handed to content.
package w0

class t1_2(@JvmField val value: Any?)
