// Stand-in for a library helper that stores a node's composite key hash and applies it to the node.
package util

import androidx.compose.runtime.Composer

object ComposerHelpers {
    @JvmStatic fun applyKeyHash(value: Int, composer: Composer, keyHash: Int, setter: Function2<Any?, Any?, Unit>) {
        composer.updateRememberedValue(value)
        composer.apply(keyHash, setter)
    }
}
