package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** A colour's tones: [main] for shapes and bars, [container] behind them, [onContainer] on it. */
data class AccentPalette(val main: Color, val container: Color, val onContainer: Color)

/** The colours a reason is drawn in, with a palette for the light and the dark theme. */
enum class AccentColor(private val light: AccentPalette, private val dark: AccentPalette) {
    Ember(palette(0xFFE8590C, 0xFFFFE1CF, 0xFF7A3A12), palette(0xFFFF8A4C, 0xFF5A2C12, 0xFFFFC7A3)),
    Amber(palette(0xFFE0A000, 0xFFFFEFC2, 0xFF6B4A00), palette(0xFFFFC940, 0xFF4F3A00, 0xFFFFE3A0)),
    Green(palette(0xFF2F9E44, 0xFFD3F0D9, 0xFF14532D), palette(0xFF69DB7C, 0xFF1E4D2B, 0xFFC3F5CC)),
    Teal(palette(0xFF0CA678, 0xFFC9F2E4, 0xFF0B4F3C), palette(0xFF38D9A9, 0xFF0F4A3A, 0xFFB8F2E0)),
    Blue(palette(0xFF1C7ED6, 0xFFD0E6FA, 0xFF0B3A66), palette(0xFF74C0FC, 0xFF123B5E, 0xFFCCE6FF)),
    Violet(palette(0xFF7048E8, 0xFFE5DBFF, 0xFF341A80), palette(0xFFB197FC, 0xFF35246B, 0xFFE5DBFF)),
    Pink(palette(0xFFD6336C, 0xFFFFDEEB, 0xFF6B1232), palette(0xFFF783AC, 0xFF5C1A33, 0xFFFFD6E5));

    /** The palette of the current theme. */
    @Composable
    @ReadOnlyComposable
    fun palette(): AccentPalette = if (LocalDarkTheme.current) dark else light
}

private fun palette(main: Long, container: Long, onContainer: Long) =
    AccentPalette(Color(main), Color(container), Color(onContainer))
