// Stand-in for a library's first content argument (obfuscated r0.n_2).
package r0

class n_2(@JvmField val value: Any?)
