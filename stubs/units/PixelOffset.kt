// Stand-in for a library's packed integer offset: x high, y low.
package units

class PixelOffset(@JvmField val packed: Long)
