/*
 * Builds the screen pieces that ask for the permissions the unlock service needs, plus the
 * animated shape showcase. PermissionCard keeps one state per permission. It fills them from the
 * system at first composition and again on every resume, and a granted overlay permission switches
 * the service on through the caller's callback. Each permission is drawn by PermissionItem as a
 * row with a chip or a button. ShapeShowcase drops the seven shapeSpecs tiles into their places
 * one after another with a spring.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import cz.garterex.why.R
import kotlinx.coroutines.delay

/** A tile of the showcase: its shape and colour, size, place in the box and turn in degrees. */
class ShapeSpec(
    @JvmField val style: ColorPair,
    @JvmField val size: Float,
    @JvmField val offsetX: Float,
    @JvmField val offsetY: Float,
    @JvmField val rotation: Float,
)

/** The seven shapes in their colours, drawn by [ShapeShowcase] in this order. */
val shapeSpecs = listOf(
    ShapeSpec(ColorPair(ShapeKind.Circle, AccentColor.Amber), 44f, 26f, 4f, 0f),
    ShapeSpec(ColorPair(ShapeKind.Squircle, AccentColor.Blue), 82f, 84f, 0f, 9f),
    ShapeSpec(ColorPair(ShapeKind.Flower, AccentColor.Pink), 88f, 218f, 2f, 14f),
    ShapeSpec(ColorPair.PRESET, 96f, 0f, 50f, -12f),
    ShapeSpec(ColorPair(ShapeKind.Triangle, AccentColor.Teal), 62f, 102f, 86f, 10f),
    ShapeSpec(ColorPair(ShapeKind.Clover, AccentColor.Violet), 74f, 158f, 72f, -6f),
    ShapeSpec(ColorPair(ShapeKind.Pill, AccentColor.Green), 74f, 264f, 90f, -22f),
)

/** Whether the system leaves the app out of battery optimisation, so the service is not stopped. */
fun isIgnoringBatteryOptimizations(context: Context): Boolean =
    context.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(context.packageName)

/**
 * Below API 33 there is no runtime notification permission, so this is always true there.
 */
private fun notificationsAllowed(context: Context): Boolean =
    Build.VERSION.SDK_INT < 33 ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

/**
 * The permission card: drawing over other apps, notifications (API 33+) and leaving battery
 * optimisation, each granted or with a button that asks for it; checked again each time the app
 * comes back. When the overlay permission is there and the service is not on ([serviceEnabled]),
 * [onEnableService] turns it on.
 */
@Composable
fun PermissionCard(serviceEnabled: Boolean, onEnableService: () -> Unit) {
    // The same context serves the permission checks and the settings intents.
    val context = LocalContext.current
    // The initial value is read once. The resume effect below keeps it current.
    var overlay by remember { mutableStateOf(Settings.canDrawOverlays(context)) }
    var notifications by remember { mutableStateOf(notificationsAllowed(context)) }
    // The battery check's initial value, also refreshed on resume.
    var battery by remember { mutableStateOf(isIgnoringBatteryOptimizations(context)) }
    // Overlay and battery access are granted in system settings, outside the app. A resume is the
    // only sign the user came back, so all three are read again then.
    LifecycleResumeEffect(context) {
        overlay = Settings.canDrawOverlays(context)
        notifications = notificationsAllowed(context)
        battery = isIgnoringBatteryOptimizations(context)
        // The effect's API requires a pause handler, but there is nothing to undo here.
        onPauseOrDispose { }
    }
    // The notification answer comes back through this callback, without any resume being needed.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        notifications = granted
    }
    // Runs again whenever either value changes. While the overlay permission holds and the service
    // is off, this turns the service on.
    LaunchedEffect(overlay, serviceEnabled) {
        if (overlay && !serviceEnabled) onEnableService()
    }
    // The card and its rows are coloured from the theme's background colours.
    val colors = MaterialTheme.colorScheme
    // The card is a rounded surface on the theme background.
    Surface(shape = RoundedCornerShape(24.dp), color = colors.background, contentColor = colors.onBackground) {
        // The rows are stacked with a little space at top and bottom.
        Column(Modifier.padding(vertical = 8.dp)) {
            // The overlay row is always shown.
            PermissionItem(
                "M5 4h14a1 1 0 0 1 1 1v14a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V5a1 1 0 0 1 1-1z M4 9h16",
                AccentColor.Ember, R.string.permission_overlay_title, R.string.permission_overlay_text, overlay,
            ) {
                // A package: URI opens the overlay setting for this app instead of the list of all
                // apps.
                context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
            }
            // Shown only where notificationsAllowed can return false.
            if (Build.VERSION.SDK_INT >= 33) {
                // The notification row, only on API 33 and above.
                PermissionItem(
                    "M6 16v-5a6 6 0 0 1 12 0v5l2 2H4z M10 21h4",
                    AccentColor.Blue, R.string.permission_notifications_title, R.string.permission_notifications_text, notifications,
                ) {
                    // Asks in-app, through the launcher registered above.
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // The battery row is always shown.
            PermissionItem(
                "M7 6h9a2 2 0 0 1 2 2v8a2 2 0 0 1-2 2H7a2 2 0 0 1-2-2V8a2 2 0 0 1 2-2z M21 10v4",
                AccentColor.Teal, R.string.permission_battery_title, R.string.permission_battery_text, battery,
            ) {
                // Asks for the exemption for this package directly. The answer is read on the next
                // resume.
                context.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName)))
            }
        }
    }
}

/** A row of the permission card: the icon in its colour, title and description, then the granted chip or the button. */
@Composable
fun PermissionItem(
    icon: String,
    accent: AccentColor,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    granted: Boolean,
    onRequest: () -> Unit,
) {
    // The accent's palette supplies both the icon box and its stroke.
    val palette = accent.palette()
    // Text styles for the title, description and chip.
    val typography = MaterialTheme.typography
    // Icon, text, then chip or button, centred vertically.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 44 dp rounded box in the accent's container tone.
        Box(Modifier.size(44.dp).background(palette.container, RoundedCornerShape(16.dp)), contentAlignment = Alignment.Center) {
            // A slightly thicker stroke than the 2 used by default.
            PathIcon(icon, palette.onContainer, strokeWidth = 2.2f)
        }
        // Weight 1 takes all width left over, keeping the chip or button at the row's end.
        Column(Modifier.weight(1f)) {
            // The permission's title.
            Text(stringResource(titleRes), style = typography.labelLarge)
            // The description, in the muted surface colour.
            Text(stringResource(descriptionRes), color = MaterialTheme.colorScheme.onSurfaceVariant, style = typography.bodySmall)
        }
        // Once the permission is granted the button is replaced, so the request cannot be repeated
        // from here.
        if (granted) {
            // The chip is always green, whatever the row's accent.
            val green = AccentColor.Green.palette()
            // The granted chip is pill-shaped and semi-bold.
            Text(
                stringResource(R.string.permission_granted),
                Modifier.background(green.container, CircleShape).padding(horizontal = 12.dp, vertical = 6.dp),
                color = green.onContainer,
                style = typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
            )
        } else {
            // Runs the row's own request.
            Button(onClick = onRequest) { Text(stringResource(R.string.permission_allow)) }
        }
    }
}

/** The seven shapes dropping into a box 170 dp tall, one after another. */
@Composable
fun ShapeShowcase() {
    // Tile offsets are measured from the top-left corner of this box.
    Box(Modifier.fillMaxWidth().height(170.dp)) {
        // The list index sets both the delay and the drawing order, so later tiles draw over
        // earlier ones.
        shapeSpecs.forEachIndexed { index, spec ->
            val offset = remember { Animatable(-160f) }
            // The keys never change, so each tile animates once while the showcase is shown.
            LaunchedEffect(index, offset) {
                // Tiles start 70 ms apart. The seventh, index 6, waits 420 ms.
                delay(index * 70L)
                // Damping below 1 lets each tile bounce past its place before settling at 0.
                offset.animateTo(0f, spring(dampingRatio = 0.55f, stiffness = 300f))
            }
            ShapeTile(
                spec.style, spec.size,
                Modifier.offset(spec.offsetX.dp, spec.offsetY.dp).graphicsLayer {
                    // The drop runs in the graphics layer, in pixels converted from dp, so only
                    // drawing changes and layout stays put.
                    translationY = offset.value.dp.toPx()
                    // The tile's turn in degrees, applied in the same layer.
                    rotationZ = spec.rotation
                },
            )
        }
    }
}
