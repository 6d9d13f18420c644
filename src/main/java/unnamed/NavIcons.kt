/*
 * Builds the app's root screen and its bottom navigation. appRoot waits for the first settings
 * value, then releases the splash. It themes the content from those settings and hosts a back
 * stack that starts on Dashboard. The bar appears only while a tab destination is on top; tapping
 * a tab replaces the whole stack with that tab. Other screens are pushed on top and popped on
 * back. The transforms at the end pick between a fade for tab switches and a sideways slide for
 * pushes and pops.
 */
@file:JvmName("NavIcons")

package unnamed

import androidx.annotation.StringRes
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import cz.garterex.why.MainActivity
import cz.garterex.why.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A destination of the bottom navigation, its label and the SVG path data of its icon. */
data class NavIconSpec(val destination: NavKey, @StringRes val label: Int, val path: String)

// Each entry: destination, label resource and SVG path data of its icon.
val navItems = listOf(
    NavIconSpec(Dashboard, R.string.nav_dashboard, "M10 5h4a5 5 0 0 1 5 5v6a5 5 0 0 1-5 5h-4a5 5 0 0 1-5-5v-6a5 5 0 0 1 5-5z M8 3h8"),
    NavIconSpec(WeekKey.INSTANCE, R.string.nav_week_key, "M6 20V11 M12 20V5 M18 20v-6"),
    NavIconSpec(Layers, R.string.nav_layers, "M7.5 4a3.5 3.5 0 1 1 0 7a3.5 3.5 0 1 1 0-7z M15.5 4h2a2.5 2.5 0 0 1 2.5 2.5v2a2.5 2.5 0 0 1-2.5 2.5h-2a2.5 2.5 0 0 1-2.5-2.5v-2a2.5 2.5 0 0 1 2.5-2.5z M7.5 13.5l3.5 6H4z M16.5 13a3.5 3.5 0 1 1 0 7a3.5 3.5 0 1 1 0-7z"),
)

/** The bottom navigation bar with [current] selected; [onNavigate] goes to the destination tapped. */
@Composable
fun BottomNavBar(current: NavKey, onNavigate: (NavKey) -> Unit) {
    /**
     * One item per navItems entry, in list order.
     */
    NavigationBar(containerColor = MaterialTheme.colorScheme.surfaceContainer) {
        // The three tab destinations, in list order.
        for (item in navItems) {
            // Destinations are data objects, so equality is identity. An item is selected only
            // when it is exactly the key on top of the stack.
            val selected = item.destination == current
            // Tapping the selected item does nothing, so the stack is not rebuilt for the tab
            // already shown.
            NavigationBarItem(
                selected = selected,
                onClick = { if (!selected) onNavigate(item.destination) },
                icon = { PathIcon(item.path, MaterialTheme.colorScheme.onSurface) },
                label = { Text(stringResource(item.label)) },
            )
        }
    }
}

/**
 * MainActivity's root: the app theme from the settings around the scaffold with the bottom
 * navigation. The splash stays until the settings are read.
 */
@Composable
fun appRoot(activity: MainActivity, splash: ScopeHolder) {
    // The settings store, the scope and the repositories below all come from this one container.
    val container = ContainerProvider.getContainer(activity)
    // Read in the container's scope: the main thread is busy keeping the splash until then.
    remember(splash) {
        // Keyed on the holder, so one launch happens per splash holder and not on every
        // recomposition.
        container.scope.launch {
            // Suspends until the store emits its first value.
            container.settingsStore.current.first()
            // Only now may the splash go away, after the settings are known.
            splash.ready = true
        }
    }
    // The collected value stays null until the store's first emission.
    val settings by container.settingsStore.current.collectAsState(initial = null)
    // With no settings yet, nothing is composed. The splash is still covering the screen.
    val current = settings ?: return
    // Theme mode and dynamic colours both come from the stored settings, so changing them
    // recomposes the whole tree.
    themedContent(current.themeMode, current.dynamicColors) {
        // The stack starts with Dashboard alone. The keys are serializable, which lets the stack
        // be saved with the screen state.
        val backStack = rememberNavBackStack(Dashboard)
        // The key on top decides both the bar's selection and whether the bar is shown.
        val top = backStack.last()
        // The scaffold's padding keeps the displayed screen clear of the bar.
        Scaffold(
            bottomBar = {
                if (navItems.any { it.destination == top }) {
                    // Shown only on the three tab destinations. Settings, history and challenges
                    // cover the bar.
                    BottomNavBar(top) { destination ->
                        backStack.clear()
                        // After clear, the stack holds just the tapped tab. For example, tapping
                        // the middle tab from Dashboard leaves only the week screen, so back never
                        // returns to another tab.
                        backStack.add(destination)
                    }
                }
            },
        ) { padding ->
            NavDisplay(
                backStack = backStack,
                modifier = Modifier.padding(padding),
                onBack = { backStack.removeLastOrNull() },
                transitionSpec = {
                    // Switching tabs fades; opening a screen from one slides it in.
                    if (navItems.any { it.destination == backStack.last() }) fadeScaleTransform() else slideTransform(true)
                },
                popTransitionSpec = { slideTransform(false) },
                predictivePopTransitionSpec = { slideTransform(false) },
                entryProvider = entryProvider {
                    // Settings is pushed over the dashboard and hides the bar.
                    entry<Dashboard> { DashboardScreen(onOpenSettings = { backStack.add(SettingsKey) }) }
                    // Both week screens receive the first day of the week from the settings.
                    // History is pushed on top of the week screen.
                    entry<WeekKey> { WeekScreen(current.firstDayOfWeek) { backStack.add(HistoryKey) } }
                    // History's own back control pops it, the same as system back.
                    entry<HistoryKey> { HistoryScreen(current.firstDayOfWeek) { backStack.removeLastOrNull() } }
                    // The reasons screen gets the container itself, for its repository and scope.
                    entry<Layers> { ReasonsScreen(container) }
                    // Challenges is pushed over settings, so back from it returns to settings.
                    entry<SettingsKey> { settingsScreen(onBack = { backStack.removeLastOrNull() }, onChallenges = { backStack.add(ChallengesKey) }) }
                    // Challenges pops itself to return to settings.
                    entry<ChallengesKey> { challengesScreen { backStack.removeLastOrNull() } }
                },
            )
        }
    }
}

/**
 * The transform used when the new top of the stack is a tab.
 */
fun fadeScaleTransform(): ContentTransform {
    // Enter fades in while scaling up from 0.92 around the centre point (0.5, 0.5).
    val enter = fadeIn(tween(210)) + scaleIn(tween(210), initialScale = 0.92f, transformOrigin = TransformOrigin(0.5f, 0.5f))
    // The exit fade takes 90 ms, against 210 for the enter.
    return enter togetherWith fadeOut(tween(90))
}

/**
 * Both slides move by a quarter of the width, in pixels. With forward true and a width of 1080,
 * the new screen starts 270 to the right and the old one leaves 270 to the left; false mirrors
 * both.
 */
fun slideTransform(forward: Boolean): ContentTransform {
    // The same sign feeds both the enter and exit offsets, so flipping forward mirrors both slides.
    val direction = if (forward) 1 else -1
    // The enter slide and fade both last 300 ms.
    val enter = slideInHorizontally(tween(300)) { direction * it / 4 } + fadeIn(tween(300))
    // The exit fade takes 150, half the 300 used by the slides and the enter fade.
    val exit = slideOutHorizontally(tween(300)) { -direction * it / 4 } + fadeOut(tween(150))
    // Enter and exit run at the same time.
    return enter togetherWith exit
}
