@file:JvmName("ThemeSupport")

package unnamed

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** How the app picks light or dark: with the system, or always one of them. */
enum class ThemeMode { System, Light, Dark }

/** Whether the dark theme is on; the accent palettes follow it. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/** Used when dynamic colours are off and the mode resolves to light. */
val lightColors = lightColorScheme(
    primary = Color(0xFFC4480A),
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = Color(0xFFFFE1CF),
    onPrimaryContainer = Color(0xFF7A3A12),
    inversePrimary = Color(0xFFFFD2B8),
    secondaryContainer = Color(0xFFFFE1CF),
    onSecondaryContainer = Color(0xFF7A3A12),
    background = Color(0xFFFBF6EE),
    onBackground = Color(0xFF231A12),
    surface = Color(0xFFFBF6EE),
    onSurface = Color(0xFF231A12),
    onSurfaceVariant = Color(0xFF5E5245),
    outline = Color(0xFF857868),
    outlineVariant = Color(0xFFE6DCCD),
    surfaceContainerLowest = Color(0xFFFFFFFF),
    surfaceContainerLow = Color(0xFFF7F0E4),
    surfaceContainer = Color(0xFFF3EBDD),
    surfaceContainerHigh = Color(0xFFF1E8DA),
    surfaceContainerHighest = Color(0xFFEBE1D1),
)

/** Used when dynamic colours are off and the mode resolves to dark. */
val darkColors = darkColorScheme(
    primary = Color(0xFFFF9A5C),
    onPrimary = Color(0xFF3A1A06),
    primaryContainer = Color(0xFF4A2410),
    onPrimaryContainer = Color(0xFFFFC7A3),
    inversePrimary = Color(0xFF5A2C12),
    secondaryContainer = Color(0xFF4A2410),
    onSecondaryContainer = Color(0xFFFFC7A3),
    background = Color(0xFF17130F),
    onBackground = Color(0xFFF4EDE3),
    surface = Color(0xFF17130F),
    onSurface = Color(0xFFF4EDE3),
    onSurfaceVariant = Color(0xFFC4B8A8),
    outline = Color(0xFF8F8374),
    outlineVariant = Color(0xFF3A3129),
    surfaceContainerLowest = Color(0xFF120F0C),
    surfaceContainerLow = Color(0xFF1C1713),
    surfaceContainer = Color(0xFF221C17),
    surfaceContainerHigh = Color(0xFF2C251F),
    surfaceContainerHighest = Color(0xFF362E27),
)

/**
 * The app theme: [themeMode] picks dark or light, [dynamic] asks for the device's colours instead
 * of the fixed schemes above.
 */
@Composable
fun themedContent(themeMode: ThemeMode, dynamic: Boolean, content: @Composable () -> Unit) {
    val dark = when (themeMode) {
        // Only the night bits of uiMode count; reading the configuration recomposes on a change.
        ThemeMode.System -> LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
    }
    val context = LocalContext.current
    val resolvedColors = when {
        dynamic && dark -> dynamicDarkColorScheme(context)
        dynamic -> dynamicLightColorScheme(context)
        dark -> darkColors
        else -> lightColors
    }
    CompositionLocalProvider(LocalDarkTheme provides dark) {
        MaterialTheme(colorScheme = resolvedColors, content = content)
    }
}
