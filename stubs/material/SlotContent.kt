// Stand-in for a material slot's receiver scope: the value a styled slot's content block is called on.
package material

interface SlotContent
