// Stand-in for a library's second content argument (obfuscated n1.c_2).
package n1

class c_2(@JvmField val value: Any?)
