// Stand-in for a library's packed size: width float bits high, height float bits low.
package geometry

class SizeValue(@JvmField val packed: Long)
