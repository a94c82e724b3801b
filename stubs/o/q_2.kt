// Stand-in for a library's provided composition-local value (obfuscated o.q_2).
package o

import androidx.compose.runtime.ProvidedValue

class q_2(@JvmField val value: ProvidedValue<*>)
