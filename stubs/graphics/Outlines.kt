// Stands in for a library's shape outlines (a generic path, a rounded rectangle, a rectangle).
package graphics

import geometry.Rect

class Picture(@JvmField val path: NativePath)

class Arc(@JvmField val roundRect: Rect)

class Shape(@JvmField val rect: Rect)

