// Stands in for a library's shape outlines (a generic path, a rounded rectangle, a rectangle).
package graphics

import geometry.Rect

class GenericOutline(@JvmField val path: NativePath)

class RoundedOutline(@JvmField val roundRect: Rect)

class RectangleOutline(@JvmField val rect: Rect)

