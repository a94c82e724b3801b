// Stand-in for a library's per-input data source (widgets.Repository): what it is built with.
package widgets

class RepositoryInput(@JvmField val key: Any?)

class Repository(
    @JvmField val enabled: Boolean,
    @JvmField val onStart: () -> Unit,
    @JvmField val onStop: () -> Unit,
    @JvmField val input: RepositoryInput,
    @JvmField val onResult: (Any?) -> Unit,
)
