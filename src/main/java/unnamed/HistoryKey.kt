package unnamed

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** The history of the weeks, opened from the week screen. */
@Serializable
data object HistoryKey : NavKey
