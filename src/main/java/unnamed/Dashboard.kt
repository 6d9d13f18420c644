package unnamed

import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import cz.garterex.why.MainActivity
import cz.garterex.why.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.launch
import org.dyn4j.dynamics.Body
import org.dyn4j.geometry.Convex
import org.dyn4j.geometry.Geometry
import org.dyn4j.geometry.MassType
import org.dyn4j.geometry.Vector2
import org.dyn4j.world.World

/** A tile's place in the pile: its top left corner and size in dp and its turn in degrees. */
data class TileSlot(val x: Float, val y: Float, val size: Float, val rotation: Float)

/**
 * Today as the dashboard shows it: the count, the badge (the difference against the usual; none
 * when null or 0) and a tile per unlock in the shape and colour of its answer.
 */
class TodayState(val count: Int, val badge: Int?, val tiles: List<ColorPair>)

/** The legend key of an answer (ItemKeys.kt). */
fun itemKeyOf(answer: Answer): ItemKey = when (answer) {
    is Answer.Picked -> IdKey(answer.reasonId)
    Answer.Typed -> MainItemKey
    Answer.Habit -> ExtraItemKey
    Answer.App -> AltItemKey
    Answer.None -> DefaultItemKey
}

fun todayState(day: DayStats, reasons: List<Reason>): TodayState {
    val byId = reasons.associateByTo(LinkedHashMap()) { it.id }
    return TodayState(day.stats.count, day.stats.diff, day.sessions.map { UiUtils.toColorPair(itemKeyOf(it.toAnswer()), byId) })
}

/**
 * The first destination: today's unlocks as a pile of tiles with the count, the permission card
 * and the shape showcase. [onOpenSettings] opens the settings; without it there is no gear.
 */
@Composable
fun DashboardScreen(onOpenSettings: (() -> Unit)?) {
    val context = LocalContext.current
    val container = remember(context) { ContainerProvider.getContainer(context) }
    val day by remember(container) { container.repository.observeDay(container.clock) }.collectAsState(initial = null)
    val reasons by container.repository.allReasons.collectAsState(initial = emptyList())
    val settings by container.settingsStore.current.collectAsState(initial = null)
    val state = remember(day, reasons) { day?.let { todayState(it, reasons) } ?: TodayState(0, null, emptyList()) }
    val colors = MaterialTheme.colorScheme
    val activity = LocalActivity.current as? MainActivity
    val scope = rememberCoroutineScope()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (onOpenSettings != null) {
            val label = stringResource(R.string.dashboard_settings)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                IconButton(onClick = onOpenSettings, modifier = Modifier.semantics { contentDescription = label }) {
                    PathIcon(GEAR_PATH, colors.onSurfaceVariant)
                }
            }
        }
        Surface(shape = RoundedCornerShape(28.dp), color = colors.surfaceContainer) {
            BoxWithConstraints(Modifier.fillMaxWidth().height(240.dp)) {
                TodayTiles(state, colors)
            }
        }
        // The service is turned on (DatabaseQueryAction 7 sets the flag) and started once the flag is read.
        PermissionCard(settings?.serviceEnabled ?: true) {
            scope.launch {
                @Suppress("UNCHECKED_CAST")
                container.settingsStore.edit(DatabaseQueryAction(2, null, 7) as suspend (MutablePreferences) -> Unit)
            }
            if (activity != null) scope.launch { startServiceWhenEnabled(activity) }
        }
        ShapeShowcase()
    }
}

/**
 * Today's tiles, sized to fill at most 60% of the height, dropped with the physics unless the
 * system's animations are off, under the count row.
 */
@Composable
fun BoxWithConstraintsScope.TodayTiles(state: TodayState, colors: ColorScheme) {
    val items = state.tiles
    val size = items.size
    val density = LocalDensity.current
    val widthKey = if (constraints.hasBoundedWidth) with(density) { constraints.maxWidth.toDp().value } else Float.POSITIVE_INFINITY
    // A new count or width makes a new placer; a new height alone keeps it.
    val placer = remember(size, widthKey) {
        val availableHeight = if (constraints.hasBoundedHeight) with(density) { constraints.maxHeight.toDp().value } else Float.POSITIVE_INFINITY
        tilePlacer(size, widthKey, availableHeight)
    }
    val context = LocalContext.current
    // Read once: a missing setting counts as 1, animations on.
    val animationsOff = remember { Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f }
    if (animationsOff) {
        PlacedTiles(items, placer)
    } else {
        FallingTiles(items, placer)
    }
    FlowRow(
        Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(Modifier.padding(end = 12.dp)) {
            Text(state.count.toString(), maxLines = 1, style = MaterialTheme.typography.displayLarge)
            // The plural follows the count shown above it.
            Text(pluralStringResource(R.plurals.dashboard_unlocks_label, state.count), color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        val badge = state.badge?.takeIf { it != 0 }
        if (badge != null) {
            UsualBadge(badge)
        }
    }
}

/** Shrinks the tile by 2 from 40 until [size] tiles fit into 60% of the height or the tile reaches 10. */
fun tilePlacer(size: Int, availableWidth: Float, availableHeight: Float): TilePlacer {
    var tileSize = 40f
    while (true) {
        // At least one column, or the rows would be infinite.
        val columns = floor((availableWidth - 24f - tileSize / 2f) / (0.95f * tileSize)).toInt().coerceAtLeast(1)
        val rows = ceil(size.toFloat() / columns)
        if (tileSize <= 10f || 0.2f * tileSize + 0.8f * tileSize * rows <= 0.6f * availableHeight) {
            return TilePlacer(tileSize, availableWidth, availableHeight, columns)
        }
        tileSize -= 2f
    }
}

/** Today's count against the usual, as "+3 vs usual". */
@Composable
fun UsualBadge(diff: Int) {
    val colors = MaterialTheme.colorScheme
    Text(
        stringResource(R.string.dashboard_vs_usual, diff),
        Modifier.background(colors.secondaryContainer, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = colors.onSecondaryContainer,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** The tiles at their places in the pile, without motion. */
@Composable
fun PlacedTiles(items: List<ColorPair>, placer: TilePlacer) {
    Box {
        items.forEachIndexed { index, style ->
            val slot = placer.computePlacement(index)
            ShapeTile(style, slot.size, Modifier.offset(slot.x.dp, slot.y.dp).rotate(slot.rotation))
        }
    }
}

/**
 * The tiles falling from above the box under gravity (org.dyn4j) onto its floor, between its
 * walls, each dropped over its place in the pile; the motion stops once they rest.
 */
@Composable
fun BoxWithConstraintsScope.FallingTiles(items: List<ColorPair>, placer: TilePlacer) {
    val width = maxWidth.value
    val height = maxHeight.value
    var slots by remember(items, placer) { mutableStateOf(emptyList<TileSlot>()) }
    LaunchedEffect(items, placer) {
        val pile = TilePile(width, height)
        items.forEachIndexed { index, style -> pile.drop(placer.computePlacement(index), style.shape, height) }
        slots = pile.slots()
        var last = withFrameNanos { it }
        var elapsed = 0.0
        while (!pile.resting() && elapsed < 6.0) {
            val now = withFrameNanos { it }
            val step = ((now - last) / 1e9).coerceAtMost(1.0 / 30)
            last = now
            elapsed += step
            pile.world.update(step)
            slots = pile.slots()
        }
    }
    Box {
        slots.forEachIndexed { index, slot ->
            ShapeTile(items[index], slot.size, Modifier.offset(slot.x.dp, slot.y.dp).rotate(slot.rotation))
        }
    }
}

/**
 * The physics world of the pile: 100 dp a metre, y downwards, a floor and two walls at the
 * margins TilePlacer keeps (12 left and below, 6 right).
 */
class TilePile(width: Float, height: Float) {
    val world = World<Body>()
    private val tiles = ArrayList<Pair<Body, Float>>()

    init {
        world.setGravity(0.0, 9.8)
        val right = (width - 6) / 100.0
        val floor = (height - 12) / 100.0
        wall(0.12 - 0.5, 0.0, 1.0, floor * 4)
        wall(right + 0.5, 0.0, 1.0, floor * 4)
        wall(right / 2, floor + 0.5, right + 2, 1.0)
    }

    private fun wall(x: Double, y: Double, w: Double, h: Double) {
        val body = Body()
        body.addFixture(Geometry.createRectangle(w, h))
        body.setMass(MassType.INFINITE)
        body.translate(x, y)
        world.addBody(body)
    }

    /** Adds a tile of [shape] one box height above [slot], turned as the slot says. */
    fun drop(slot: TileSlot, shape: ShapeKind, height: Float) {
        val unit = slot.size / 100.0 / 24.0
        fun point(x: Double, y: Double) = Vector2((x - 12) * unit, (y - 12) * unit)
        // The bodies of ShapeSimulation: ordinals 0, 2, 4 and 6 have their own, the others are circles.
        val fixture: Convex = when (shape) {
            ShapeKind.Squircle -> Geometry.createSquare(20 * unit)
            ShapeKind.Pill -> Geometry.createCapsule(20 * unit, 12 * unit)
            ShapeKind.Triangle -> Geometry.createTriangle(point(12.0, 3.0), point(21.5, 19.5), point(2.5, 19.5))
            ShapeKind.Diamond -> Geometry.createPolygon(point(12.0, 2.0), point(22.0, 12.0), point(12.0, 22.0), point(2.0, 12.0))
            else -> Geometry.createCircle(11.5 * unit)
        }
        val body = Body()
        body.addFixture(fixture, 1.0, 0.4, 0.1)
        body.setMass(MassType.NORMAL)
        body.rotate(Math.toRadians(slot.rotation.toDouble()))
        body.translate((slot.x + slot.size / 2) / 100.0, (slot.y - height + slot.size / 2) / 100.0)
        world.addBody(body)
        tiles.add(body to slot.size)
    }

    fun resting(): Boolean = tiles.all { it.first.isAtRest }

    fun slots(): List<TileSlot> = tiles.map { (body, size) ->
        val t = body.transform
        TileSlot((t.translationX * 100 - size / 2).toFloat(), (t.translationY * 100 - size / 2).toFloat(), size, Math.toDegrees(t.rotationAngle).toFloat())
    }
}
