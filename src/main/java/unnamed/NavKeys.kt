package unnamed

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** The first destination of the bottom navigation: today's unlocks. */
@Serializable
data object Dashboard : NavKey

/** The third destination of the bottom navigation: the reasons. */
@Serializable
data object Layers : NavKey
