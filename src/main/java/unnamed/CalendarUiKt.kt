/*
 * Builds the week-history screen and provides the padding, arrangement, accessibility, animation
 * and coroutine helpers it uses. HistoryContent gets a view model and collects its state. With no
 * comparison it composes WeekSummaryRow, MonthsList and HistoryHeader; otherwise it composes
 * RangeSelector, SummaryCard, MonthsList and three ValueBarChart calls, and MonthsList in turn
 * composes WeekRowItems and DayNumberLabel. Each composable folds its parameters into a dirty
 * bitmask, skips its body when that mask reports nothing changed, and pairs every node or replace
 * group it opens with an end call. It also registers a restart block that replays it with the same
 * arguments.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.util.LongSparseArray
import android.view.accessibility.AccessibilityNodeInfo
import android.view.translation.ViewTranslationResponse
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale
import java.util.concurrent.locks.LockSupport

var sharedEntry: SharedEntry? = null

/**
 * Horizontal arrangement for the axis row at the bottom of ValueBarChart, which holds the weighted
 * axis label and the right-hand label.
 */
val startArrangement = RowArrangement(2.toByte())

/**
 * Vertical arrangement shared by several columns: the chart header in ValueBarChart, the column in
 * ValueLabel, and the header and panel columns in MonthsList.
 */
val topArrangement = ColumnArrangement(1.toByte())

/**
 * Vertical arrangement for the 40 by 72 bar column in WeekRowItems, which stacks one box per
 * segment.
 */
val bottomArrangement = ColumnArrangement(0.toByte())

val emptyMarker = SentinelMarker(0.toByte())

val unsetMarker = SentinelMarker(1.toByte())

val resumeToken = NamedSymbol("RESUME_TOKEN", 3.toByte())

val composableLambda1 = ComposableLambdaHolder(-1571120048, false, DefaultContentLambda())

val composableLambda2 = ComposableLambdaHolder(-1455401925, false, ContentLambda(2.toByte()))

val composableLambda3 = ComposableLambdaHolder(1284767657, false, ContentLambda(11.toByte()))

val composableLambda4 = ComposableLambdaHolder(1665657584, false, ContentLambda(16.toByte()))

val composableLambda5 = ComposableLambdaHolder(-1648354898, false, ContentLambda(17.toByte()))

val composableLambda6 = ComposableLambdaHolder(-870493687, false, NodeLambda(11.toByte()))

val composableLambda7 = ComposableLambdaHolder(-1512519485, false, ContentLambda(18.toByte()))

val composableLambda8 = ComposableLambdaHolder(-1316409311, false, ContentLambda(19.toByte()))

val composableLambda9 = ComposableLambdaHolder(-460767750, false, ContentLambda(20.toByte()))

val composableLambda10 = ComposableLambdaHolder(-1816522927, false, NodeLambda(12.toByte()))

val composableLambda11 = ComposableLambdaHolder(1581404991, false, ContentLambda(12.toByte()))

val composableLambda12 = ComposableLambdaHolder(1895497466, false, ContentLambda(13.toByte()))

val composableLambda13 = ComposableLambdaHolder(902379607, false, ContentLambda(14.toByte()))

val composableLambda14 = ComposableLambdaHolder(-1137063981, false, ContentLambda(15.toByte()))

/**
 * Object with no fields of its own, so it can serve only through its identity.
 */
val lock = Any()

val sharedOperation = SharedOperation(19.toByte())

/**
 * CIE xy chromaticity of illuminant C. It and the three values after it are the standard white
 * points, each given as an x, y pair.
 */
val whitePointC = ChromaticityPoint(0.31006f, 0.31616f)

val whitePointD50 = ChromaticityPoint(0.34567f, 0.3585f)

val whitePointD60 = ChromaticityPoint(0.32168f, 0.33767f)

val whitePointD65 = ChromaticityPoint(0.31271f, 0.32902f)

/**
 * CIE XYZ of the D50 white with Y normalized to 1.0, the tristimulus form of whitePointD50.
 */
val illuminantD50 = floatArrayOf(0.964212f, 1.0f, 0.825188f)

val keyedAction = KeyedAction(3.toByte())

val emptyEntry = SharedEntry(null, null, null, 14.toByte())

/**
 * Zero-length array shared as the empty value, so callers need not allocate one per use.
 */
val emptyElements = arrayOf<ElementEntry>()

val placeholder = Placeholder()

/**
 * Both components are NaN. NaN never equals itself, so test this pair's parts with isNaN rather
 * than ==.
 */
val unspecifiedPair = FloatPair(Float.NaN, Float.NaN)

val defaultConverter = ValueConverter(SwitchLambda(28.toByte()), SwitchLambda(29.toByte()))

val initialOffset = OffsetHolder(PackedOffset(4333543705419175690L))

/**
 * Empty table with capacity 0: both backing arrays have length 0, and the instance is shared.
 */
val emptyTable = LongObjectTable(0, LongArray(0), arrayOfNulls<Any>(0))

val sharedBoxLambda = BoxLambda(25.toByte())

val indexedLambda23 = IndexedLambda(23.toByte())

/**
 * Click handler that HistoryContent appends to its whole scrolling screen modifier.
 */
val indexedLambda24 = IndexedLambda(24.toByte())

val indexedLambda25 = IndexedLambda(25.toByte())

val indexedLambda26 = IndexedLambda(26.toByte())

/**
 * Appends one PaddingElement that carries all four sides to the end of the chain, so every element
 * already in the receiver stays ahead of it.
 */
fun paddingInsets(
    modifier: UiModifier,
    start: Float,
    top: Float,
    end: Float,
    bottom: Float,
): UiModifier = modifier.then(PaddingElement(start, top, end, bottom))

/**
 * Each bit of defaults zeroes one side: 1 start, 2 top, 4 end, 8 bottom. Example: defaults 7 with
 * bottom 14 yields padding (0, 0, 0, 14), which is how ValueBarChart and MonthsList set only a
 * bottom inset.
 */
fun paddingInsetsWithDefaults(
    modifier: UiModifier,
    start: Float,
    top: Float,
    end: Float,
    bottom: Float,
    defaults: Int,
): UiModifier = paddingInsets(
    modifier,
    if ((defaults and 1) != 0) 0.0f else start,
    if ((defaults and 2) != 0) 0.0f else top,
    if ((defaults and 4) != 0) 0.0f else end,
    if ((defaults and 8) != 0) 0.0f else bottom,
)

/**
 * Lays children out back to back in the middle of size and writes each child's start offset into
 * positions, indexed like sizes. Example: size 100 and sizes [20, 30] give a total of 50 and a
 * start of 25, so positions are [25, 45]. With reverse the walk starts at the last child, giving
 * [55, 25]. If the children are wider than size, the start is negative.
 */
fun arrangeCentered(
    size: Int,
    sizes: IntArray,
    positions: IntArray,
    reverse: Boolean,
) {
    var totalSize = 0

    for (value in sizes) {
        val current = value
        totalSize += current
    }

    // Half the free space is kept as a float, and each offset is rounded on its own with
    // Math.round. Example: size 101 and sizes [50] give 25.5, which rounds to 26.
    val free = (size - totalSize).toFloat() / 2.0f

    if (reverse) {
        var offset = free

        // Walks from the last index down, so in reverse mode the last child gets the smallest
        // offset while positions stays indexed by the original order.
        for (i in sizes.lastIndex.downTo(0)) {
            positions[i] = Math.round(offset)
            offset += sizes[i].toFloat()
        }
    } else {
        var offset = free
        var i = 0

        for (s in sizes) {
            positions[i] = Math.round(offset)
            offset += s.toFloat()
            i += 1
        }
    }
}

/**
 * Packs the children from offset 0 with no gaps and ignores any container size. Example: sizes
 * [10, 20, 5] give [0, 10, 30]. With reverse the walk runs from the end, so positions becomes [25,
 * 5, 0].
 */
fun arrangeOffsets(
    sizes: IntArray,
    positions: IntArray,
    reverse: Boolean,
) {
    var offset = 0

    if (reverse) {
        for (i in sizes.lastIndex.downTo(0)) {
            positions[i] = offset
            offset += sizes[i]
        }
    } else {
        var i = 0

        for (s in sizes) {
            positions[i] = offset
            offset += s
            i += 1
        }
    }
}

/**
 * Same packing as arrangeOffsets, but the run starts at size minus the total, so the last child
 * ends flush with size. Example: size 100 and sizes [10, 20] give [70, 80]. Integer arithmetic
 * throughout, so no rounding is involved.
 */
fun arrangeEnd(
    size: Int,
    sizes: IntArray,
    positions: IntArray,
    reverse: Boolean,
) {
    var totalSize = 0

    for (value in sizes) {
        val current = value
        totalSize += current
    }

    // A negative start (children wider than size) is kept as is, and the first child begins before
    // 0.
    var offset = size - totalSize

    if (reverse) {
        for (i in sizes.lastIndex.downTo(0)) {
            positions[i] = offset
            offset += sizes[i]
        }
    } else {
        var i = 0

        for (s in sizes) {
            positions[i] = offset
            offset += s
            i += 1
        }
    }
}

/**
 * Places the first and last children at the two edges and shares the leftover space equally
 * between neighbours. Example: size 100 and sizes [10, 20, 30] give a total of 60 and a gap of 20,
 * so positions are [0, 30, 70]. In reverse the walk starts at the last index, giving [90, 50, 0].
 */
fun arrangeSpaceBetween(
    size: Int,
    sizes: IntArray,
    positions: IntArray,
    reverse: Boolean,
) {
    // With no children there is nothing to place, and positions is left untouched.
    if (sizes.isEmpty()) {
        return
    } else {
        var totalSize = 0

        for (value in sizes) {
            val current = value
            totalSize += current
        }

        // The divisor is at least 1, so a single child does not divide by zero: the whole free
        // space becomes the gap.
        val gap = (size - totalSize).toFloat() / Math.max(sizes.size - 1, 1).toFloat()
        // A lone child sits at offset 0 in forward mode but at the gap in reverse mode. Example:
        // size 100 and sizes [10] give a gap of 90, so reverse puts it at 90, flush with the far
        // edge.
        var offset = if (reverse && sizes.size == 1) gap else 0.0f
        if (reverse) {
            for (i in sizes.lastIndex.downTo(0)) {
                positions[i] = Math.round(offset)
                offset += sizes[i].toFloat() + gap
            }
        } else {
            var i = 0

            for (s in sizes) {
                positions[i] = Math.round(offset)
                offset += s.toFloat() + gap
                i += 1
            }
        }

        return
    }
}

/**
 * A TaskWrapper becomes a failed result built from its cause. Any other value, null included, is
 * returned as it is.
 */
fun unwrapValue(value: Any?): Any? =
    if (value is TaskWrapper) {
        ResultSupport.createFailure(value.cause)
    } else {
        value
    }

/**
 * Remembers one TransitionNode per source and drives it. A seekable source gets a scope, a
 * disposable effect and a launched task keyed on its current and target values. Any other source
 * calls animateTo with its target state. The transition is returned after a final disposable
 * effect keyed on it is registered.
 */
fun rememberTransitionState(
    source: TransitionSource,
    label: String,
    composer: UiComposer,
    changed: Int,
): UiTransition {
    // (changed & 0xe) xor 6 exceeds 4 only when the caller's bits for source are 0 or include 8,
    // and only then is composer.changed asked. Example: 0 gives 6, so the composer is asked. Bits
    // 2, 4 or 6 give 4, 2 or 0, so the call is skipped. (changed & 6) == 4 forces a change on its
    // own.
    val flagBits = (changed and 0xe) xor 6
    val sourceChanged = if (flagBits > 4 && composer.changed(source) || (changed and 6) == 4) 1 else 0
    var remembered = composer.rememberedValue()
    val empty = ComposerSentinel.empty
    // Slots are read back in the order of rememberedValue calls, so the sequence of remember steps
    // in this function must stay fixed between compositions.
    if (sourceChanged != 0 || remembered === empty) {
        // Created without recording snapshot reads
        val snapshot = SnapshotSupport.current()
        val observer = if (snapshot != null) snapshot.readObserver() else null
        val previous = SnapshotSupport.makeCurrentNonObservable(snapshot)
        // The finally restores the previous snapshot state and read observer even when the
        // constructor throws. Without it, later reads in this composition would stay unobserved.
        val created = try {
            TransitionNode(source, null)
        } finally {
            SnapshotSupport.restoreNonObservable(snapshot, previous, observer)
        }
        composer.updateRememberedValue(created)
        remembered = created
    }
    val transition = remembered as UiTransition
    // The two branches open replace groups with distinct keys, so a switch between seekable and
    // plain sources swaps whole slot groups instead of mixing their remembered values.
    if (source is SeekableSource) {
        composer.startReplaceGroup(-1357398105)
        var rememberedScope = composer.rememberedValue()
        if (rememberedScope === empty) {
            // The scope is created once, on the first pass, and then reused. It is not rebuilt
            // when the source changes.
            rememberedScope = EffectSupport.createScope(composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as TaskScope
        val disposeChanged = composer.changedInstance(scope) or
            (flagBits > 4 && composer.changedInstance(source) || (changed and 6) == 4)
        var disposer = composer.rememberedValue()
        // The disposer is rebuilt when the scope instance changes or the source is reported
        // changed, using the same flag test as sourceChanged.
        if (disposeChanged || disposer === empty) {
            disposer = PairLambda(source, scope, 21.toByte())
            composer.updateRememberedValue(disposer)
        }
        EffectSupport.disposableEffect(scope, disposer as Func1, composer)
        val currentValue = source.currentValue.getValue()
        val targetValue = source.targetValue.getValue()
        // This is the negated form of the flag test above: the value is 1 when the composer
        // reports the source changed (with the caller bits allowing the check) or when the caller
        // marked it changed.
        val taskChanged = if ((flagBits <= 4 || !composer.changedInstance(source)) && (changed and 6) != 4) 0 else 1
        var task = composer.rememberedValue()
        if (taskChanged != 0 || task === empty) {
            task = SeekableAnimationTask(source, null)
            composer.updateRememberedValue(task)
        }
        // Keyed on both values, so the task restarts whenever the source's current or target value
        // changes.
        EffectSupport.launchedEffect(currentValue, targetValue, task as SuspendBlockLike, composer)
        composer.end(false)
    } else {
        // A plain source has no task of its own; each composition calls animateTo with the
        // source's present target state.
        composer.startReplaceGroup(-1356407283)
        transition.animateTo(source.targetState(), composer, 0)
        composer.end(false)
    }
    // Registered after either branch, so every transition gets this disposer whichever branch ran.
    val transitionChanged = composer.changed(transition)
    var transitionDisposer = composer.rememberedValue()
    if (transitionChanged || transitionDisposer === empty) {
        transitionDisposer = TargetLambda(transition, 4.toByte())
        composer.updateRememberedValue(transitionDisposer)
    }
    EffectSupport.disposableEffect(transition, transitionDisposer as Func1, composer)
    return transition
}

/**
 * Runs block as a task on the calling thread and parks that thread until the task leaves its
 * pending state. It then returns the unboxed result or throws the failure's cause.
 */
fun runBlockingSafe(context: CoroutineContextLike, block: SuspendBlockLike): Any? {
    val interceptorKey = UiConstants.interceptorKey
    val interceptor = context.get(interceptorKey) as Interceptor?
    val emptyContext = EmptyTaskContext.instance
    val eventLoop: TaskEventLoop?
    var newContext: CoroutineContextLike
    // With no interceptor in the context, the current thread's event loop is fetched or created
    // and added to the context. Otherwise the thread-local loop is read as it is and may be null.
    if (interceptor == null) {
        eventLoop = EventLoopHolder.currentOrCreate()
        newContext = SharedSupport.newTaskContext(emptyContext, context.plus(eventLoop), true)
        val dispatcher = DispatcherHolder.defaultDispatcher
        if (newContext !== dispatcher && newContext.get(interceptorKey) == null) {
            newContext = newContext.plus(dispatcher)
        }
    } else {
        // This branch does not add the loop to the context. The loop is only used below to pump
        // events, if one is present.
        eventLoop = EventLoopHolder.threadLocal.get() as TaskEventLoop?
        newContext = SharedSupport.newTaskContext(emptyContext, context, true)
        val dispatcher = DispatcherHolder.defaultDispatcher
        // The default dispatcher is added only when the built context has no interceptor of its
        // own and is not the dispatcher itself.
        if (newContext !== dispatcher && newContext.get(interceptorKey) == null) {
            newContext = newContext.plus(dispatcher)
        }
    }
    val task = BlockingTask(newContext, Thread.currentThread(), eventLoop)
    // The task is passed as its own receiver when it is started.
    task.start(TaskStart.DEFAULT, task, block)
    val loop = task.eventLoop
    if (loop != null) {
        // The use count is raised before the loop and lowered in the finally, so the pair stays
        // balanced even when block throws or the wait is interrupted.
        loop.incrementUseCount(false)
    }
    try {
        while (true) {
            // Each pass handles one event, and the returned value bounds the park time. Without a
            // loop the park time is Long.MAX_VALUE, so the thread waits until it is unparked.
            val parkNanos = if (loop != null) loop.processNextEvent() else Long.MAX_VALUE
            // The state is checked after processing and after every wake-up, so spurious returns
            // from parkNanos only cause another pass.
            if (task.currentState() !is PendingState) {
                break
            }
            LockSupport.parkNanos(task, parkNanos)
            // Thread.interrupted clears the flag. The task is cancelled with InterruptedException,
            // but the loop keeps waiting until the task actually leaves the pending state.
            if (Thread.interrupted()) {
                task.cancelWith(InterruptedException())
            }
        }
    } finally {
        if (loop != null) {
            loop.decrementUseCount(false)
        }
    }
    // The final state is unboxed first. A TaskWrapper in it means failure, and its cause is
    // rethrown on the calling thread.
    val result = EffectSupport.unboxState(task.currentState())
    val failure = if (result is TaskWrapper) result else null
    if (failure != null) {
        throw failure.cause
    }
    return result
}

/**
 * When the node has no collection info of its own and is a selectable group, it builds row and
 * column counts from its children that carry the selected key. The fallback handler runs only when
 * collection info is already present.
 */
fun applyCollectionInfo(info: NodeInfoWrapper, node: SemanticsNodeLike) {
    val existing = node.config().props.get(SemanticsKeys.collectionInfo)
    if (existing == null) {
        val items = ArrayList<SemanticsNodeLike>()
        // Children count only when they carry the selected key, whatever its value. A group with
        // none of them leaves items empty, and no info is set.
        if (node.config().props.get(SemanticsKeys.selectableGroup) != null) {
            val children = SemanticsNodeLike.children(4, node)
            val size = children.size
            for (index in 0 until size) {
                val child = children[index] as SemanticsNodeLike
                if (child.config().props.contains(SemanticsKeys.selected)) {
                    items.add(child)
                }
            }
        }
        if (!items.isEmpty()) {
            // isSpacingUniform returns true when the children's centers spread more horizontally
            // than vertically. Example: three chips side by side give 1 row and 3 columns;
            // stacked, they give 3 rows and 1 column.
            val isHorizontalLayout = isSpacingUniform(items)
            var cols = 1
            val rows: Int
            if (isHorizontalLayout) {
                cols = items.size
                rows = 1
            } else {
                rows = items.size
            }
            // Android's CollectionInfo.obtain takes row count, column count, hierarchical and
            // selection mode. Here that is non-hierarchical with mode 0, which is
            // SELECTION_MODE_NONE.
            val collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(rows, cols, false, 0)
            info.info.setCollectionInfo(collectionInfo)
        }
        return
    }
    // The same fallback handler closes applyCollectionItemInfo when a node or its parent already
    // carries explicit info.
    CollectionInfoFallback.handle()
}

/**
 * Gives one selectable child of a selectable group its row or column index. The index counts the
 * selected-key siblings placed before it, and the axis follows the same rule as
 * applyCollectionInfo.
 */
fun applyCollectionItemInfo(info: NodeInfoWrapper, node: SemanticsNodeLike) {
    if (node.config().props.get(SemanticsKeys.collectionItemInfo) == null) {
        val parent = node.parent()
        if (parent != null) {
            if (parent.config().props.get(SemanticsKeys.selectableGroup) != null) {
                if (parent.config().props.get(SemanticsKeys.collectionInfo) == null) {
                    if (node.config().props.contains(SemanticsKeys.selected)) {
                        val items = ArrayList<SemanticsNodeLike>()
                        val children = SemanticsNodeLike.children(4, parent)
                        val size = children.size
                        var index = 0
                        for (childIndex in 0 until size) {
                            val sibling = children[childIndex] as SemanticsNodeLike
                            if (sibling.config().props.contains(SemanticsKeys.selected)) {
                                items.add(sibling)
                                // Only siblings with an earlier place order raise the index.
                                // Example: a node preceded by two keyed siblings gets index 2,
                                // which becomes column 2 in a horizontal group.
                                if (sibling.layoutNode.placeOrder() < node.layoutNode.placeOrder()) {
                                    index += 1
                                }
                            }
                        }
                        if (!items.isEmpty()) {
                            val isHorizontalLayout = isSpacingUniform(items)
                            // One axis is always 0. A horizontal group puts index on the column
                            // axis, a vertical group on the row axis.
                            val rowIndex = if (isHorizontalLayout) 0 else index
                            val columnIndex = if (isHorizontalLayout) index else 0
                            val isSelected = node.config().props.get(SemanticsKeys.selected)
                            // Android's CollectionItemInfo.obtain takes row index, row span,
                            // column index, column span, heading and selected. A missing selected
                            // value counts as false.
                            val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                rowIndex,
                                1,
                                columnIndex,
                                1,
                                false,
                                (isSelected ?: false) as Boolean,
                            )
                            info.info.setCollectionItemInfo(itemInfo)
                            return
                        }
                    }
                } else {
                    // Reached when the parent already has collection info, so this child's own
                    // info is left to the fallback handler.
                    CollectionInfoFallback.handle()
                }
            }
        }
        return
    }
    // Reached when the node already carries collection item info.
    CollectionInfoFallback.handle()
}

/**
 * Wraps the focus object in a modifier element that stands alone, without chaining onto another
 * modifier.
 */
fun toModifier(f: FocusLike): UiModifier = FocusModifierElement(f)

/**
 * Formats date as a short month-and-day string in the composition's locale, adding the year only
 * when it differs from the current year.
 */
fun formatMonthDate(date: LocalDate, composer: UiComposer): String {
    val locale = (composer.consume(LocalKeys.localLocale) as LocaleHolder).locale
    // LocalDate.now() reads the system clock in the default zone, so the pattern can switch when
    // the year turns even if date stays the same.
    val pattern =
        if (date.getYear() == LocalDate.now().getYear()) {
            "MMMd"
        } else {
            "yMMMd"
        }
    // The cached formatter is rebuilt only when the locale or the chosen skeleton changes.
    val changed = composer.changed(locale) or composer.changed(pattern)
    var formatter = composer.rememberedValue()
    if (changed || formatter === ComposerSentinel.empty) {
        // getBestDateTimePattern turns the skeleton into the locale's own field order and
        // punctuation before DateTimeFormatter compiles it.
        formatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, pattern), locale)
        composer.updateRememberedValue(formatter)
    }
    return date.format(formatter as DateTimeFormatter)
}

/**
 * Caps text at 5000 chars. Anything of 5000 chars or fewer is returned as the same object.
 */
public fun truncateText(sequence: CharSequence): CharSequence {
    if (sequence.length <= 5000)
        return sequence

    // If index 4999 holds the high half and 5000 the low half of a surrogate pair, the cut moves
    // to 4999 so the pair is not split. Example: a 6000-char text with an emoji there comes back
    // 4999 long.
    if (Character.isHighSurrogate(sequence[4999]) && Character.isLowSurrogate(sequence[5000])) {
        return SequenceSupport.take(sequence, 4999)
    }

    return SequenceSupport.take(sequence, 5000)
}

/**
 * Appends a CallbackElement holding onClick to the end of the chain.
 */
fun clickableModifier(modifier: UiModifier, onClick: Func1): UiModifier =
    modifier.then(CallbackElement(onClick))

/**
 * Runs block under context, with the thread context updated from countOrElement, as a two-state
 * machine held in a WithContextFrame. State 0 runs the block, and state 1 handles the resume. The
 * thread context is restored on each path that finishes here, but not when the block suspends.
 */
fun withSuspendResult(
    context: CoroutineContextLike,
    value: Any?,
    countOrElement: Any?,
    block: SuspendBlockLike?,
    continuation: ContinuationLike,
): Any? {
    val frame: WithContextFrame
    // A frame is reused only when it is a WithContextFrame whose label has the sign bit set.
    // Clearing that bit gives back the real label; example: Int.MIN_VALUE + 1 becomes 1. Any other
    // continuation is wrapped in a fresh frame.
    if (continuation is WithContextFrame && (continuation.label and Int.MIN_VALUE) != 0) {
        continuation.label = continuation.label - Int.MIN_VALUE
        frame = continuation
    } else {
        frame = WithContextFrame(continuation)
    }
    var result = frame.result
    val label = frame.label
    val activeContext: CoroutineContextLike
    val oldState: Any?
    if (label != 0) {
        if (label != 1) {
            SharedLambda.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        oldState = frame.previousState
        activeContext = frame.context
        try {
            // On resume, a failure in the delivered result restores the saved thread context
            // before it is rethrown.
            ResultSupport.throwOnFailure(result)
        } catch (e: Throwable) {
            MiscSupport.restoreThreadContext(activeContext, oldState)
            throw e
        }
    } else {
        ResultSupport.throwOnFailure(result)
        // The old thread state is saved before the block runs, and every path below that finishes
        // without suspending restores it.
        oldState = MiscSupport.updateThreadContext(context, countOrElement)
        activeContext = context
        try {
            frame.value = value
            frame.context = context
            frame.previousState = oldState
            // The value, context and saved state are stored and the label is set to 1 before the
            // call, so a later resume can pick up at the second state.
            frame.label = 1
            val completion = ContextContinuation(frame, context)
            if (block == null) {
                result = CoroutineSupport.invokeWrapped(block, value, completion)
            } else {
                FunctionSupport.checkArity(2, block)
                result = block.call(value, completion)
            }
        } catch (e: Throwable) {
            MiscSupport.restoreThreadContext(context, oldState)
            throw e
        }
        val suspended = TaskSuspension.COROUTINE_SUSPENDED
        // A suspended block returns the marker at once and leaves the thread context as updated.
        // Restoring it happens on a later resume.
        if (result === suspended) {
            return suspended
        }
    }
    // Reached on direct completion and after a resume; both restore the saved state before
    // returning.
    MiscSupport.restoreThreadContext(activeContext, oldState)
    return result
}

/**
 * Clamps value to [0, 1] and stores it at values[index], returning 1 on success and 0 when the
 * value was out of range.
 */
fun clampFraction(value: Float, values: FloatArray, index: Int): Int {
    var clamped = 0.0f
    // A negative value becomes 0. A NaN value is not less than 0, so it passes through as NaN.
    if (!(value < 0.0f)) {
        clamped = value
    }
    if (clamped > 1.0f) {
        clamped = 1.0f
    }
    // Values that clamping moved by more than 1.05e-6 become NaN. Example: 1.0000005 is stored as
    // 1.0 and returns 1, while 1.5 is stored as NaN and returns 0. NaN input stays NaN, because
    // the difference test on NaN is false.
    if (Math.abs(clamped - value) > 1.05e-06f) {
        clamped = Float.NaN
    }
    values[index] = clamped
    // The return value is the success flag, derived from the stored value rather than from the
    // input.
    return if (!clamped.isNaN()) 1 else 0
}

/**
 * Screen for the week history. It shows a back row and title, then builds the rest from the view
 * model's state: nothing while that state is null, a short summary when it has no comparison, and
 * a range selector, summary card, month list and three charts when it has one.
 */
fun HistoryContent(onBack: Func0, onOpenDay: Func1, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-1555739679)
    // Bits 4 and 2 record whether onBack changed or not; bits 32 and 16 do the same for onOpenDay.
    // The caller's changed bits are kept as well.
    val dirty = changed or (if (composer.changedInstance(onBack)) 4 else 2) or
        (if (composer.changedInstance(onOpenDay)) 32 else 16)
    // Masking with 0x13 (1|2|16) and comparing with 18 (2|16) isolates the case where both
    // parameters are marked unchanged and bit 0 is clear. Only then is false passed, letting the
    // else branch skip the body. Example: dirty 0x12 passes false, while 0x22 passes true.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val container = ContainerSupport.fromContext(composer.consume(AndroidLocals.localContext) as Context)
        val firstDayOfWeek =
            WeekFields.of((composer.consume(LocalKeys.localLocale) as LocaleHolder).locale).getFirstDayOfWeek()
        // The factory is rebuilt when the container instance or the first day of the week changes,
        // for example after a locale switch.
        val factoryChanged = composer.changedInstance(container) or composer.changedInt(firstDayOfWeek.ordinal)
        var factory = composer.rememberedValue()
        val empty = ComposerSentinel.empty
        if (factoryChanged || factory === empty) {
            factory = FactoryLambda(container, firstDayOfWeek, 1.toByte())
            composer.updateRememberedValue(factory)
        }
        val createViewModel = factory as Func1
        val owner = LocalViewModelOwner.current(composer)
        // Without a store owner the view model cannot be obtained. throwIllegalState raises an
        // error here, and the return is not reached normally.
        if (owner == null) {
            SharedLambda.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            return
        }
        val modelClass = ReflectionSupport.classRef(CalendarUiViewModel::class.java)
        val initializers = InitializerBuilder(1.toByte())
        // Registers createViewModel as the initializer for CalendarUiViewModel, so the view model
        // is built with the container and first day captured above.
        initializers.addInitializer(ReflectionSupport.classRef(CalendarUiViewModel::class.java), createViewModel)
        val viewModel = ResourceSupport.viewModel(
            modelClass,
            owner,
            initializers.build(),
            ExtrasSupport.defaultExtras(owner),
            composer,
        ) as CalendarUiViewModel
        // Reading uiState.getValue() below ties this composition to the view model's state flow.
        val uiState = SharedSupport.collectAsState(viewModel.uiState, composer)
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        // Horizontal padding is 20 and vertical padding 16. The padding is appended last, so it
        // sits after the scroll, the click handler and the background in the chain.
        val screenModifier = paddingSymmetric(
            MiscSupport.verticalScroll(
                clickableModifier(
                    ModifierSupport.background(SizeSupport.fillMaxSize, colors.background, SelectionSupport.rectangleShape),
                    indexedLambda24,
                ),
                MiscSupport.rememberScrollState(composer),
            ),
            20.0f,
            16.0f,
        )
        // Column with 20 of spacing between children, aligned to the start.
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(20.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, screenModifier)
        // Each startReusableNode below must be matched by an end(true), and each startReplaceGroup
        // by an end(false). The closing calls later in this function depend on that pairing.
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = UiConstants.setLocalMap
        UpdaterSupport.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setCompositeKeyHash
        UpdaterSupport.set(setKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        val setModifier = UiConstants.setModifier
        UpdaterSupport.set(setModifier, composer, columnModifier)
        // This replace group stays open across the title row and the state-dependent content, and
        // it is closed at 739 or at 658.
        composer.startReplaceGroup(907819567)
        val centerVertically = UiConstants.alignCenterVertically
        val rowPolicy = RowSupport.rowMeasurePolicy(
            SpacedArrangement(12.0f, true, SharedLambda(0.toByte())),
            centerVertically,
            composer,
            54,
        )
        val rowKeyHash = composer.compoundKeyHash.hashCode()
        val rowLocalMap = composer.currentLocalMap()
        val rowModifier = LayoutSupport.materializeModifier(composer, EmptyModifier.instance)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, rowPolicy)
        UpdaterSupport.set(setLocalMap, composer, rowLocalMap)
        // For inner nodes the key hash is set through NodeSupport.setKeyHash, instead of the set
        // and finishKeyHashUpdate pair used for the outer column.
        NodeSupport.setKeyHash(rowKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, rowModifier)
        // dirty & 0xe forwards onBack's change bits in the first parameter slot of BackButton.
        MiscSupport.BackButton(onBack, composer, dirty and 0xe)
        TextComposables.text(
            ResourceSupport.stringResource(2131427658, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(themeKey) as AppTheme).typography.screenTitle, composer, 0, 0, 131070,
        )
        composer.end(true)
        // While the state is null, only the back row is shown. The else branch holds everything
        // else.
        val state = uiState.getValue() as WeekHistoryState?
        if (state == null) {
            composer.end(false)
        } else {
            val weeks = state.weeks
            val months = state.months
            val comparison = state.comparison
            val noDate: LocalDate? = null
            // A missing comparison selects the lighter layout: WeekSummaryRow, MonthsList and
            // HistoryHeader.
            if (comparison == null) {
                composer.startReplaceGroup(908129783)
                WeekSummaryRow(state.firstDate, firstDayOfWeek, composer, 0)
                // recentWeekId becomes the week after the last listed week. Example: a last
                // weekStart on a Monday gives the following Monday. With no weeks it stays null
                // and no DayNumberLabel is drawn.
                val lastWeek = ListSupport.lastOrNull(weeks) as WeekStats?
                MonthsList(
                    months,
                    onOpenDay,
                    if (lastWeek != null) lastWeek.weekStart.plusWeeks(1L) else noDate,
                    composer,
                    dirty and 0x70,
                )
                // Changed flags are 0, so HistoryHeader's own test decides whether it runs.
                HistoryHeader(0, composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(908359648)
                val range = state.range
                // The bound reference to select is rebuilt only when the view model instance
                // changes, so RangeSelector gets a stable onSelect across compositions.
                val viewModelChanged = composer.changedInstance(viewModel)
                var selectRange = composer.rememberedValue()
                if (viewModelChanged || selectRange === empty) {
                    val reference = FunctionRefLambda(
                        1,
                        viewModel,
                        CalendarUiViewModel::class.java,
                        "select",
                        "select(Lcom/example/why/ui/week/HistoryRange;)V",
                        0,
                        1.toByte(),
                    )
                    composer.updateRememberedValue(reference)
                    selectRange = reference
                }
                RangeSelector(range, selectRange as Func1, composer, 0)
                SummaryCard(state, comparison, composer, 0)
                // The 0x180 bits fill MonthsList's third parameter slot, so it skips comparing the
                // null recentWeekId. No DayNumberLabel appears in this layout.
                MonthsList(months, onOpenDay, null, composer, (dirty and 0x70) or 0x180)
                // Taken from the first week's start; the same label is passed to all three charts.
                val axisLabel = MiscSupport.formatShortDate((ListSupport.first(weeks) as WeekStats).weekStart, composer)
                val averageTitle = ResourceSupport.stringResource(2131427379, composer)
                // collectionSizeOrDefault supplies the list's size as the initial capacity, so the
                // three value lists match weeks in length.
                val averageValues = ArrayList<Float>(CollectionSupport.collectionSizeOrDefault(weeks, 10))
                val iterator = weeks.iterator()
                while (iterator.hasNext()) {
                    averageValues.add((iterator.next() as WeekStats).averageValue().toFloat())
                }
                val primaryText = colors.primaryText
                val gridLine = colors.gridLine
                ValueBarChart(
                    averageTitle, null, averageValues, null, primaryText, gridLine, axisLabel, false,
                    composer, 3120, 128,
                )
                val shareTitle = ResourceSupport.stringResource(2131427375, composer)
                val shareSubtitle = ResourceSupport.stringResource(2131427376, composer)
                val shareValues = ArrayList<Float>(CollectionSupport.collectionSizeOrDefault(weeks, 10))
                for (week in weeks) {
                    shareValues.add((week as WeekStats).shareValue().toFloat())
                }
                // The share chart is capped at 1.0 and draws the half line. The other two charts
                // compute their own maximum and omit the line.
                val shareMax = 1.0f
                val ember = AccentColor.Ember
                // Flag 12585984 is 0xC00C00: it fills the slots for maxValue and showHalfLine, so
                // ValueBarChart takes both without comparing them.
                ValueBarChart(
                    shareTitle, shareSubtitle, shareValues, shareMax, ember.palette(composer).main,
                    ColorSupport.withAlpha(0.45f, ember.palette(composer).main), axisLabel, true,
                    composer, 12585984, 0,
                )
                val ratioTitle = ResourceSupport.stringResource(2131427377, composer)
                val ratioSubtitle = ResourceSupport.stringResource(2131427378, composer)
                // Ratio per week is numerator over denominator in Double. A zero denominator
                // yields Infinity or NaN rather than throwing.
                val ratioValues = ArrayList<Float>(CollectionSupport.collectionSizeOrDefault(weeks, 10))
                for (week in weeks) {
                    val stats = week as WeekStats
                    ratioValues.add((stats.numerator.toDouble() / stats.denominator).toFloat())
                }
                val blue = AccentColor.Blue
                ValueBarChart(
                    ratioTitle, ratioSubtitle, ratioValues, null, blue.palette(composer).main,
                    ColorSupport.withAlpha(0.35f, blue.palette(composer).main), axisLabel, false,
                    composer, 3072, 128,
                )
                composer.end(false)
            }
            composer.end(false)
        }
        // Closes the outer column node opened at 612.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block replays HistoryContent with the original changed flags, not the dirty
    // mask.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ScreenRestart(onBack, onOpenDay, changed, 0.toByte())
    }
}

/**
 * Draws a titled bar chart of values inside a 96-high canvas, with an optional 50% label and an
 * axis row below it. The top of the scale is maxValue when given, or else the largest positive
 * value, or else 1.0.
 */
fun ValueBarChart(
    title: String,
    subtitle: String?,
    values: ArrayList<*>,
    maxValue: Float?,
    color: Long,
    secondaryColor: Long,
    axisLabel: String,
    showHalfLine: Boolean,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    var halfLine = showHalfLine
    composer.startRestartGroup(-781329446)
    val titleDirty = changed or (if (composer.changed(title)) 4 else 2)
    // The flags mirror the parameter order, each in its own three-bit slot: title 0x6, subtitle
    // 0x30, values 0x180, maxValue 0xC00, color 0x6000, secondaryColor 0x30000, axisLabel 0x180000
    // and showHalfLine 0xC00000. Subtitle is compared only when the caller left its slot empty;
    // maxValue is never compared here.
    var dirty = (if ((changed and 0x30) == 0) titleDirty or (if (composer.changed(subtitle)) 32 else 16) else titleDirty) or
        (if (composer.changed(values)) 256 else 128) or
        (if (composer.changedLong(color)) 16384 else 8192) or
        (if (composer.changedLong(secondaryColor)) 131072 else 65536) or
        (if (composer.changed(axisLabel)) 1048576 else 524288)
    // defaults bit 0x80 means showHalfLine was omitted. Its slot is then filled with 0xC00000 and
    // it is forced to false below.
    val halfLineDefault = defaults and 0x80
    if (halfLineDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(halfLine)) 8388608 else 4194304)
    }
    // 0x492493 keeps bit 0 plus each slot's unchanged bit, and 4793490 (0x492492) is every slot
    // unchanged. Only that exact mix lets the body be skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x492493) != 4793490)) {
        // The default is applied inside the body, so halfLine holds false when it is captured by
        // the restart block.
        if (halfLineDefault != 0) {
            halfLine = false
        }
        val colors = (composer.consume(ThemeLocals.localTheme) as AppTheme).colors
        val calculatedMax: Float
        // Example: values [2, 5, 3] with no maxValue give 5. An empty list, or one whose largest
        // entry is 0 or negative, gives 1.0.
        if (maxValue != null) {
            calculatedMax = maxValue
        } else {
            val iterator = values.iterator()
            var positiveMax: Float? = null
            val largest: Float?
            if (!iterator.hasNext()) {
                largest = null
            } else {
                var current = (iterator.next() as Number).toFloat()
                while (iterator.hasNext()) {
                    current = Math.max(current, (iterator.next() as Number).toFloat())
                }
                largest = current
            }
            // A largest value of 0 or below is discarded, so the scale never has a zero or
            // negative top.
            if (largest != null && largest > 0.0f) {
                positiveMax = largest
            }
            calculatedMax = if (positiveMax != null) positiveMax else 1.0f
        }
        // More than 26 values pass 1.0 to the draw lambda; 26 or fewer pass 4.0.
        val tailWindow = if (values.size > 26) 1.0f else 4.0f
        val gridLine = colors.gridLine
        val alignStart = UiConstants.alignStart
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(10.0f, true, SharedLambda(0.toByte())),
            alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val emptyModifier = EmptyModifier.instance
        val columnModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = UiConstants.setLocalMap
        UpdaterSupport.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setCompositeKeyHash
        UpdaterSupport.set(setKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        val setModifier = UiConstants.setModifier
        UpdaterSupport.set(setModifier, composer, columnModifier)
        // Header column holding the title and, when present, the subtitle. It is closed by the
        // end(true) at 865.
        val headerPolicy = ColumnSupport.columnMeasurePolicy(topArrangement, alignStart, composer, 0)
        val headerKeyHash = composer.compoundKeyHash.hashCode()
        val headerLocalMap = composer.currentLocalMap()
        val headerModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, headerPolicy)
        UpdaterSupport.set(setLocalMap, composer, headerLocalMap)
        NodeSupport.setKeyHash(headerKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, headerModifier)
        val themeKey = ThemeLocals.localTheme
        TextComposables.text(
            title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(themeKey) as AppTheme).typography.sectionTitle, composer, dirty and 0xe, 0, 131070,
        )
        // Both branches open a replace group with its own key, so switching between a null and a
        // present subtitle keeps the slots apart.
        if (subtitle == null) {
            composer.startReplaceGroup(996177398)
            composer.end(false)
        } else {
            composer.startReplaceGroup(996177399)
            val subtitleStyle = (composer.consume(themeKey) as AppTheme).typography.sectionSubtitle
            TextComposables.text(
                subtitle, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                subtitleStyle, composer, 0, 0, 131066,
            )
            composer.end(false)
        }
        composer.end(true)
        // Full-width box of height 96; the canvas fills it through matchParentSize.
        val chartModifier = SizeSupport.height(SizeSupport.fillMaxWidth(emptyModifier, 1.0f), 96.0f)
        val boxPolicy = BoxSupport.boxMeasurePolicy(UiConstants.boxTopStart, false)
        val boxKeyHash = composer.compoundKeyHash.hashCode()
        val boxLocalMap = composer.currentLocalMap()
        val boxModifier = LayoutSupport.materializeModifier(composer, chartModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, boxPolicy)
        UpdaterSupport.set(setLocalMap, composer, boxLocalMap)
        NodeSupport.setKeyHash(boxKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, boxModifier)
        val boxScope = UiBoxScope.instance
        val canvasModifier = boxScope.matchParentSize()
        // The draw lambda is rebuilt when any drawn input changes. tailWindow, calculatedMax and
        // gridLine are compared directly; values, color, secondaryColor and halfLine are compared
        // through their dirty slots. A defaulted halfLine slot (0xC00000) never counts as a
        // change.
        val drawChanged = composer.changedFloat(tailWindow) or ((dirty and 0x380) == 256) or
            composer.changedFloat(calculatedMax) or ((0xe000 and dirty) == 16384) or
            ((0x70000 and dirty) == 131072) or ((0x1c00000 and dirty) == 8388608) or composer.changedLong(gridLine)
        var drawBlock = composer.rememberedValue()
        val empty = ComposerSentinel.empty
        // The lambda captures every value it draws, so a stale cache would keep painting old bars.
        if (drawChanged || drawBlock === empty) {
            val drawer = ChartDrawLambda(tailWindow, values, halfLine, gridLine, calculatedMax, color, secondaryColor)
            composer.updateRememberedValue(drawer)
            drawBlock = drawer
        }
        CanvasSupport.canvas(canvasModifier, drawBlock as Func1, composer, 0)
        // The label appears only with the half line. The empty else group keeps the slot layout
        // the same whichever way halfLine goes.
        if (halfLine) {
            composer.startReplaceGroup(265238781)
            val locale = (composer.consume(LocalKeys.localLocale) as LocaleHolder).locale
            val localeChanged = composer.changed(locale)
            var halfLabel = composer.rememberedValue()
            if (localeChanged || halfLabel === empty) {
                // Cached per locale; the percent instance formats 0.5 as that locale's 50% text,
                // for example "50%" in English.
                halfLabel = NumberFormat.getPercentInstance(locale).format(0.5)
                composer.updateRememberedValue(halfLabel)
            }
            val halfText = halfLabel as String
            val labelStyle = (composer.consume(themeKey) as AppTheme).typography.axisLabel
            val labelColor = colors.secondaryText
            // Aligned to the box's top end, with a bottom inset of 14; defaults 7 zero the other
            // three sides.
            TextComposables.text(
                halfText,
                paddingInsetsWithDefaults(boxScope.align(emptyModifier, UiConstants.boxTopEnd), 0.0f, 0.0f, 0.0f, 14.0f, 7),
                labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131064,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(265645284)
            composer.end(false)
        }
        composer.end(true)
        val axisModifier = SizeSupport.fillMaxWidth(emptyModifier, 1.0f)
        // Full-width row; the axis label takes the remaining width through its weight, and the
        // right-hand label follows it.
        val axisPolicy = RowSupport.rowMeasurePolicy(startArrangement, UiConstants.alignTop, composer, 0)
        val axisKeyHash = composer.compoundKeyHash.hashCode()
        val axisLocalMap = composer.currentLocalMap()
        val axisRowModifier = LayoutSupport.materializeModifier(composer, axisModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, axisPolicy)
        UpdaterSupport.set(setLocalMap, composer, axisLocalMap)
        NodeSupport.setKeyHash(axisKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, axisRowModifier)
        val axisStyle = (composer.consume(themeKey) as AppTheme).typography.axisLabel
        val axisColor = colors.secondaryText
        // (dirty >> 18) & 0xe moves axisLabel's slot into the first-parameter slot of text.
        // Example: 1048576 >> 18 is 4, meaning changed.
        TextComposables.text(
            axisLabel, WeightElement(1.0f, true), axisColor, 0L, 0L, null, 0L, 0, false, 0, 0,
            axisStyle, composer, (dirty shr 18) and 0xe, 0, 131064,
        )
        val todayLabel = ResourceSupport.stringResource(2131427402, composer)
        val todayStyle = (composer.consume(themeKey) as AppTheme).typography.axisLabel
        TextComposables.text(
            todayLabel, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
            todayStyle, composer, 0, 0, 131066,
        )
        // Closes the axis row and then the outer column opened at 817.
        composer.end(true)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block receives halfLine after the default has been applied, together with the
    // original changed and defaults.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ChartRestart(
            title, subtitle, values, maxValue, color, secondaryColor, axisLabel, halfLine, changed, defaults,
        )
    }
}

/**
 * Legend card: an outlined, padded column with a section title followed by the three resource
 * labels that HistoryContent also uses as chart titles.
 */
fun HistoryHeader(changed: Int, composer: UiComposer) {
    composer.startRestartGroup(85737738)
    // With no parameters besides flags, the body may be skipped only when changed is 0 and bit 0
    // is clear.
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        val gridLine = colors.gridLine
        val fullWidth = SizeSupport.fillMaxWidth(EmptyModifier.instance, 1.0f)
        // The outline is drawn over the full width before the 16 padding is appended, so it
        // follows the padded card's outer edge.
        val legendModifier = padAll(ModifierSupport.drawWith(fullWidth, OutlineDrawer(24.0f, gridLine)), 16.0f)
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(8.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, legendModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(NodeConstructors.layoutNode)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(UiConstants.setMeasurePolicy, composer, columnPolicy)
        UpdaterSupport.set(UiConstants.setLocalMap, composer, localMap)
        UpdaterSupport.set(UiConstants.setCompositeKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        UpdaterSupport.set(UiConstants.setModifier, composer, columnModifier)
        TextComposables.text(
            ResourceSupport.stringResource(2131427380, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(themeKey) as AppTheme).typography.sectionTitle, composer, 0, 0, 131070,
        )
        composer.startReplaceGroup(-338273242)
        // The three ids are walked in a fixed order inside one replace group, so the slot count
        // stays the same across compositions.
        val iterator = CommonSupport.listOf(arrayOf(2131427379, 2131427375, 2131427377)).iterator()
        while (iterator.hasNext()) {
            val label = ResourceSupport.stringResource((iterator.next() as Number).toInt(), composer)
            val style = (composer.consume(ThemeLocals.localTheme) as AppTheme).typography.bodyText
            TextComposables.text(
                label, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                style, composer, 0, 0, 131066,
            )
        }
        composer.end(false)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block stores only the changed flags, since the header has no other input.
        scope.updateBlock = NodeLambda(changed)
    }
}

/**
 * Shows an outlined 40 by 72 placeholder above the day-of-month number. The size matches the bar
 * column in WeekRowItems, so it lines up with real days in a row.
 */
fun DayNumberLabel(date: LocalDate, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(1231135961)
    val dirty: Int
    // If the caller already set date's slot bits (2 or 4), no comparison is made. Otherwise
    // changedInstance decides between 4 and 2.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.changedInstance(date)) 4 else 2)
    } else {
        dirty = changed
    }
    // 3 masks bit 0 and date's unchanged bit. The value 2 (unchanged, bit 0 clear) is the only
    // case that allows skipping.
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        val alignCenter = UiConstants.alignCenterHorizontally
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(4.0f, true, SharedLambda(0.toByte())),
            alignCenter,
            composer,
            54,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val emptyModifier = EmptyModifier.instance
        val columnModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(NodeConstructors.layoutNode)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(UiConstants.setMeasurePolicy, composer, columnPolicy)
        UpdaterSupport.set(UiConstants.setLocalMap, composer, localMap)
        UpdaterSupport.set(UiConstants.setCompositeKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        UpdaterSupport.set(UiConstants.setModifier, composer, columnModifier)
        // Width 40 and height 72; OutlineDrawer gets 14 and the theme's grid line color.
        val markerModifier = SizeSupport.height(SizeSupport.width(emptyModifier, 40.0f), 72.0f)
        val gridLine = colors.gridLine
        BoxSupport.box(ModifierSupport.drawWith(markerModifier, OutlineDrawer(14.0f, gridLine)), composer, 0)
        val dayText = date.getDayOfMonth().toString()
        val style = (composer.consume(themeKey) as AppTheme).typography.axisLabel
        TextComposables.text(
            dayText, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
            style, composer, 0, 0, 131066,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block replays with the original changed flags and the same date.
        scope.updateBlock = MarkerRestart(date, changed, 0.toByte())
    }
}

/**
 * Card with a title, a two-track bar whose first track fills with the elapsed share of the current
 * week, a second title, and a "since" line when date is known.
 */
fun WeekSummaryRow(date: LocalDate?, firstDayOfWeek: DayOfWeek, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-619713026)
    // Bits 4 and 2 track date, bits 32 and 16 the first day of week. The day is compared by
    // ordinal, so only a different weekday counts.
    val dirty = changed or (if (composer.changedInstance(date)) 4 else 2) or
        (if (composer.changedInt(firstDayOfWeek.ordinal)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val palette = AccentColor.Ember.palette(composer)
        val accent = palette.main
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        var weekCount = 0.0f
        // Example: the week starts Monday and today is Wednesday of the same week, giving (2 + 1)
        // / 7 ≈ 0.43. A date in an earlier week gives more than 1, which is clamped to 1. A null
        // date leaves 0.
        if (date != null) {
            // Share of the current week already elapsed
            weekCount = LayoutSupport.coerceIn(
                (ChronoUnit.DAYS.between(DateSupport.startOfWeek(date, firstDayOfWeek), LocalDate.now()) + 1L) / 7.0f,
                0.0f,
                1.0f,
            )
        }
        val emptyModifier = EmptyModifier.instance
        // Full width, clipped to a 32 corner radius; the container color background and 20 padding
        // are appended after it.
        val cardShape = FunctionSupport.clip(SizeSupport.fillMaxWidth(emptyModifier, 1.0f), RoundedShapes.rounded(32.0f))
        val containerColor = palette.container
        val rectangle = SelectionSupport.rectangleShape
        val cardModifier = padAll(ModifierSupport.background(cardShape, containerColor, rectangle), 20.0f)
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(14.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, cardModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = UiConstants.setLocalMap
        UpdaterSupport.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setCompositeKeyHash
        UpdaterSupport.set(setKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        val setModifier = UiConstants.setModifier
        UpdaterSupport.set(setModifier, composer, columnModifier)
        val title = ResourceSupport.stringResource(2131427384, composer)
        val titleStyle = (composer.consume(themeKey) as AppTheme).typography.cardLabel
        TextComposables.text(
            title, null, colors.cardText, 0L, 0L, null, 0L, 0, false, 0, 0,
            titleStyle, composer, 0, 0, 131066,
        )
        val rowPolicy = RowSupport.rowMeasurePolicy(
            SpacedArrangement(6.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignTop,
            composer,
            6,
        )
        val rowKeyHash = composer.compoundKeyHash.hashCode()
        val rowLocalMap = composer.currentLocalMap()
        val rowModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, rowPolicy)
        UpdaterSupport.set(setLocalMap, composer, rowLocalMap)
        NodeSupport.setKeyHash(rowKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, rowModifier)
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        // Weighted track of height 8 with a 4 corner radius, filled with the accent at 25% alpha.
        // Both tracks in the row use this same shape with weight 1.0.
        val trackModifier = ModifierSupport.background(
            FunctionSupport.clip(
                SizeSupport.height(WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 8.0f),
                RoundedShapes.rounded(4.0f),
            ),
            ColorSupport.withAlpha(0.25f, accent),
            rectangle,
        )
        val boxPolicy = BoxSupport.boxMeasurePolicy(UiConstants.boxTopStart, false)
        val boxKeyHash = composer.compoundKeyHash.hashCode()
        val boxLocalMap = composer.currentLocalMap()
        val boxModifier = LayoutSupport.materializeModifier(composer, trackModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, boxPolicy)
        UpdaterSupport.set(setLocalMap, composer, boxLocalMap)
        NodeSupport.setKeyHash(boxKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, boxModifier)
        // The fill's width is weekCount as a fraction of the first track. Example: 0.43 covers 43%
        // of that track.
        BoxSupport.box(
            ModifierSupport.background(
                SizeSupport.height(SizeSupport.fillMaxWidth(emptyModifier, weekCount), 8.0f),
                accent,
                rectangle,
            ),
            composer,
            0,
        )
        // Closes the first track's box node opened at 1151.
        composer.end(true)
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        // The second track holds no fill and only draws the tinted shape.
        BoxSupport.box(
            ModifierSupport.background(
                FunctionSupport.clip(
                    SizeSupport.height(WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), 8.0f),
                    RoundedShapes.rounded(4.0f),
                ),
                ColorSupport.withAlpha(0.25f, accent),
                rectangle,
            ),
            composer,
            0,
        )
        // Closes the row node opened at 1126.
        composer.end(true)
        TextComposables.text(
            ResourceSupport.stringResource(2131427383, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(themeKey) as AppTheme).typography.cardTitle, composer, 0, 0, 131070,
        )
        // Both branches open their own keyed group, so the slot layout stays apart whether or not
        // date is present.
        if (date != null) {
            composer.startReplaceGroup(424100563)
            val since = ResourceSupport.formattedStringResource(
                2131427382,
                arrayOf<Any?>(formatMonthDate(date, composer)),
                composer,
            )
            val sinceStyle = (composer.consume(themeKey) as AppTheme).typography.bodyText
            TextComposables.text(
                since, null, colors.cardText, 0L, 0L, null, 0L, 0, false, 0, 0,
                sinceStyle, composer, 0, 0, 131066,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(424259438)
            composer.end(false)
        }
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The byte 1 picks this function's case in SharedRestart, which is shared with
        // WeekRowItems, RangeSelector and SummaryCard using bytes 0, 2 and 3.
        scope.updateBlock = SharedRestart(1.toByte(), changed, date, firstDayOfWeek)
    }
}

/**
 * Two-line stat: value in the statValue style and given color, label below in a medium-weight
 * subtitle style and card text color, inside a column using modifier.
 */
fun ValueLabel(
    value: String,
    label: String,
    color: Long,
    modifier: UiModifier?,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(136072481)
    val baseDirty = changed or (if (composer.changed(value)) 4 else 2) or
        (if (composer.changed(label)) 32 else 16) or (if (composer.changedLong(color)) 256 else 128)
    // defaults bit 8 means modifier was omitted. Its slot is then filled with 0xC00 and it becomes
    // EmptyModifier inside the body.
    val modifierDefault = defaults and 8
    val dirty: Int
    var blockModifier: UiModifier?
    if (modifierDefault != 0) {
        dirty = baseDirty or 0xc00
        blockModifier = modifier
    } else {
        blockModifier = modifier
        dirty = baseDirty or (if (composer.changed(modifier)) 2048 else 1024)
    }
    // 0x493 covers bit 0 and the unchanged bits of the four slots (2, 16, 128, 1024). Only 1170,
    // all unchanged with bit 0 clear, allows skipping.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // Replaced inside the body, so the restart block receives EmptyModifier for an omitted
        // modifier.
        if (modifierDefault != 0) {
            blockModifier = EmptyModifier.instance
        }
        val columnPolicy = ColumnSupport.columnMeasurePolicy(topArrangement, UiConstants.alignStart, composer, 0)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, blockModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(NodeConstructors.layoutNode)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(UiConstants.setMeasurePolicy, composer, columnPolicy)
        UpdaterSupport.set(UiConstants.setLocalMap, composer, localMap)
        UpdaterSupport.set(UiConstants.setCompositeKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        UpdaterSupport.set(UiConstants.setModifier, composer, columnModifier)
        val themeKey = ThemeLocals.localTheme
        // The mask 0x38e forwards the bits for value (0xe) and color (0x380), which sit in the
        // same first- and third-parameter slots of text.
        TextComposables.text(
            value, null, color, 0L, 0L, null, 0L, 0, false, 1, 0,
            (composer.consume(themeKey) as AppTheme).typography.statValue, composer, dirty and 0x38e, 24576, 114682,
        )
        // Copies sectionSubtitle and overrides only the weight with medium.
        val labelStyle = TextStyleSpec.copy(
            (composer.consume(themeKey) as AppTheme).typography.sectionSubtitle,
            0L, 0L, FontWeights.medium, null, 0L, 0L, null, 16777211,
        )
        // (dirty >> 3) & 0xe moves label's slot into text's first slot. Example: 32 >> 3 is 4,
        // meaning changed.
        TextComposables.text(
            label, null, (composer.consume(themeKey) as AppTheme).colors.cardText, 0L, 0L, null, 0L, 0, false, 0, 0,
            labelStyle, composer, (dirty shr 3) and 0xe, 0, 131066,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block gets blockModifier after the default is applied, along with the
        // original changed and defaults.
        scope.updateBlock = StatRestart(value, label, color, blockModifier, changed, defaults)
    }
}

/**
 * Bit 1 of flags zeroes the horizontal inset; otherwise start and end are 14. Top and bottom are
 * always 0.
 */
fun defaultPaddingInsets(flags: Int): InsetValues {
    val horizontal: Float
    if ((flags and 1) != 0) {
        horizontal = 0.0f
    } else {
        horizontal = 14.0f
    }
    return InsetValues(horizontal, 0.0f, horizontal, 0.0f)
}

/**
 * Bit 1 zeroes start (otherwise 14), bit 4 zeroes end (otherwise 8), and bit 8 zeroes bottom
 * (otherwise the given value). Top is always 0. Example: flags 4 with bottom 6 give (14, 0, 0, 6).
 */
fun paddingStartInsets(bottom: Float, flags: Int): InsetValues {
    val start = if ((flags and 1) != 0) 0.0f else 14.0f
    val end = if ((flags and 4) != 0) 0.0f else 8.0f
    val bottomValue = if ((flags and 8) != 0) 0.0f else bottom
    return InsetValues(start, 0.0f, end, bottomValue)
}

/**
 * Row of equally weighted chips, one per HistoryRange entry, with the entry equal to selected
 * highlighted. Tapping a chip passes its entry to onSelect.
 */
fun RangeSelector(selected: HistoryRange, onSelect: Func1, composer: UiComposer, changed: Int) {
    val setModifier = UiConstants.setModifier
    val setKeyHash = UiConstants.setCompositeKeyHash
    val setLocalMap = UiConstants.setLocalMap
    val setMeasurePolicy = UiConstants.setMeasurePolicy
    composer.startRestartGroup(-887578771)
    // selected is compared by ordinal, so only a different enum entry counts as a change.
    val dirty = changed or (if (composer.changedInt(selected.ordinal)) 4 else 2) or
        (if (composer.changedInstance(onSelect)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val colors = (composer.consume(ThemeLocals.localTheme) as AppTheme).colors
        // The row carries its own semantics block, and each chip below is marked selectable.
        val rowSemantics = SemanticsSupport.semantics(EmptyModifier.instance, false, SwitchLambda(27.toByte()))
        val rowPolicy = RowSupport.rowMeasurePolicy(
            SpacedArrangement(8.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignTop,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val rowModifier = LayoutSupport.materializeModifier(composer, rowSemantics)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, rowPolicy)
        UpdaterSupport.set(setLocalMap, composer, localMap)
        NodeSupport.setKeyHash(keyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, rowModifier)
        composer.startReplaceGroup(-1044507364)
        // Chips are built in entry order inside one replace group. The entry count is fixed, so
        // each chip's remembered click keeps its slot.
        val entries = HistoryRange.allEntries
        val iterator = EntryIterator(entries, 0.toByte())
        while (iterator.hasNext()) {
            val item = iterator.next() as HistoryRange
            val isSelected: Boolean
            if (item == selected) {
                isSelected = true
            } else {
                isSelected = false
            }
            // Each chip has weight 1 and height 44 with a 22 corner radius, so the ends are fully
            // round and all chips share the row width equally.
            val chipModifier = ModifierSupport.background(
                SizeSupport.height(WeightElement(1.0f, true), 44.0f),
                if (isSelected) colors.selectedBackground else colors.unselectedBackground,
                RoundedShapes.rounded(22.0f),
            )
            val role = UiRole(3)
            // The click is rebuilt when onSelect is marked changed (slot bits equal 32) or the
            // chip's entry ordinal changed.
            val selectChanged = ((dirty and 0x70) == 32) or composer.changedInt(item.ordinal)
            var onClick = composer.rememberedValue()
            if (selectChanged || onClick === ComposerSentinel.empty) {
                onClick = SelectLambda(onSelect, item, 1.toByte())
                composer.updateRememberedValue(onClick)
            }
            // selectable gets the chip's selected flag, the role and the cached click, and its
            // result becomes the box's modifier.
            val selectable = SelectionSupport.selectable(chipModifier, isSelected, role, onClick as Func0)
            val boxPolicy = BoxSupport.boxMeasurePolicy(UiConstants.boxCenter, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocalMap = composer.currentLocalMap()
            val boxModifier = LayoutSupport.materializeModifier(composer, selectable)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            UpdaterSupport.set(setMeasurePolicy, composer, boxPolicy)
            UpdaterSupport.set(setLocalMap, composer, boxLocalMap)
            NodeSupport.setKeyHash(boxKeyHash, composer, setKeyHash, composer)
            UpdaterSupport.set(setModifier, composer, boxModifier)
            // Each entry supplies its own label resource. The text uses a semi-bold copy of
            // chipLabel, in the selected color when chosen and the primary color otherwise.
            val label = ResourceSupport.stringResource(item.labelRes, composer)
            val style = TextStyleSpec.copy(
                (composer.consume(ThemeLocals.localTheme) as AppTheme).typography.chipLabel,
                0L, 0L, FontWeights.semiBold, null, 0L, 0L, null, 16777211,
            )
            TextComposables.text(
                label, null, if (isSelected) colors.selectedText else colors.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                style, composer, 0, 0, 131066,
            )
            composer.end(true)
        }
        // Closes the chip loop's replace group and then the row node.
        composer.end(false)
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = SharedRestart(2.toByte(), changed, selected, onSelect)
    }
}

/**
 * Section of month rows. Each month shows its label and its days as WeekRowItems, and the first
 * month may add a DayNumberLabel for recentWeekId. A header with title and subtitle always
 * appears, even when months is empty.
 */
fun MonthsList(
    months: ArrayList<*>,
    onOpenDay: Func1,
    recentWeekId: LocalDate?,
    composer: UiComposer,
    changed: Int,
) {
    val setModifier = UiConstants.setModifier
    val setKeyHash = UiConstants.setCompositeKeyHash
    val setLocalMap = UiConstants.setLocalMap
    val setMeasurePolicy = UiConstants.setMeasurePolicy
    composer.startRestartGroup(-575040432)
    // Bits 4 and 2 track months, 32 and 16 onOpenDay, and 256 and 128 recentWeekId.
    var dirty = (if (composer.changed(months)) 4 else 2) or changed or
        (if (composer.changedInstance(onOpenDay)) 32 else 16)
    // recentWeekId is compared only when the caller left its slot empty. HistoryContent fills the
    // slot with 0x180 when it passes null.
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(recentWeekId)) 256 else 128)
    }
    // 0x93 is bit 0 plus the unchanged bits 2, 16 and 128. Only 146, all three unchanged with bit
    // 0 clear, allows skipping.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        val locale = (composer.consume(LocalKeys.localLocale) as LocaleHolder).locale
        // Read once per composition; each month's year is compared against it to decide whether
        // the label shows a year.
        val year = LocalDate.now().getYear()
        val alignStart = UiConstants.alignStart
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(12.0f, true, SharedLambda(0.toByte())),
            alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val emptyModifier = EmptyModifier.instance
        val columnModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        UpdaterSupport.set(setLocalMap, composer, localMap)
        NodeSupport.setKeyHash(keyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, columnModifier)
        composer.startReplaceGroup(-1597744112)
        val arrangement = topArrangement
        val headerPolicy = ColumnSupport.columnMeasurePolicy(arrangement, alignStart, composer, 0)
        val headerKeyHash = composer.compoundKeyHash.hashCode()
        val headerLocalMap = composer.currentLocalMap()
        val headerModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, headerPolicy)
        UpdaterSupport.set(setLocalMap, composer, headerLocalMap)
        NodeSupport.setKeyHash(headerKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, headerModifier)
        TextComposables.text(
            ResourceSupport.stringResource(2131427399, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(themeKey) as AppTheme).typography.sectionTitle, composer, 0, 0, 131070,
        )
        val subtitle = ResourceSupport.stringResource(2131427400, composer)
        val subtitleStyle = (composer.consume(themeKey) as AppTheme).typography.sectionSubtitle
        TextComposables.text(
            subtitle, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
            subtitleStyle, composer, 0, 0, 131066,
        )
        composer.end(true)
        // With no months, only the header column is drawn, and the end call closes the replace
        // group opened at 1436.
        if (months.isEmpty()) {
            composer.end(false)
        } else {
            // Full-width rounded panel with padding 14 on start, top and end and 4 on the bottom.
            val panelModifier = paddingInsets(
                ModifierSupport.background(
                    SizeSupport.fillMaxWidth(emptyModifier, 1.0f),
                    colors.panelBackground,
                    RoundedShapes.rounded(28.0f),
                ),
                14.0f,
                14.0f,
                14.0f,
                4.0f,
            )
            val panelPolicy = ColumnSupport.columnMeasurePolicy(arrangement, alignStart, composer, 0)
            val panelKeyHash = composer.compoundKeyHash.hashCode()
            val panelLocalMap = composer.currentLocalMap()
            val panelNodeModifier = LayoutSupport.materializeModifier(composer, panelModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            UpdaterSupport.set(setMeasurePolicy, composer, panelPolicy)
            UpdaterSupport.set(setLocalMap, composer, panelLocalMap)
            NodeSupport.setKeyHash(panelKeyHash, composer, setKeyHash, composer)
            UpdaterSupport.set(setModifier, composer, panelNodeModifier)
            composer.startReplaceGroup(1906109143)
            val size = months.size
            var position = 0
            var index = 0
            // index counts the months already drawn and is used only to single out the first month
            // for the DayNumberLabel.
            while (position < size) {
                val item = months[position]
                position++
                val nextIndex = index + 1
                val month = item as MonthGroup
                val pattern: String
                // Example: with this year 2024, a month in 2024 uses "MMM" and one in 2023 uses
                // "MMMyy". Both skeletons are localized below.
                if (month.month.getYear() == year) {
                    pattern = "MMM"
                } else {
                    pattern = "MMMyy"
                }
                // One remembered formatter per month row. Its slot order follows the months list,
                // so reordering months rebuilds formatters as needed.
                val formatterChanged = composer.changed(locale) or composer.changed(pattern)
                var rememberedFormatter = composer.rememberedValue()
                if (formatterChanged || rememberedFormatter === ComposerSentinel.empty) {
                    rememberedFormatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, pattern), locale)
                    composer.updateRememberedValue(rememberedFormatter)
                }
                val formatter = rememberedFormatter as DateTimeFormatter
                val gridLine = colors.gridLine
                // The full-width row draws a grid line through GridLineDrawer and has bottom
                // padding 10; defaults 7 zero the other sides.
                val monthModifier = paddingInsetsWithDefaults(
                    ModifierSupport.drawWith(SizeSupport.fillMaxWidth(emptyModifier, 1.0f), GridLineDrawer(gridLine, 0.toByte())),
                    0.0f,
                    0.0f,
                    0.0f,
                    10.0f,
                    7,
                )
                val alignBottom = UiConstants.alignBottom
                val monthPolicy = RowSupport.rowMeasurePolicy(
                    SpacedArrangement(10.0f, true, SharedLambda(0.toByte())),
                    alignBottom,
                    composer,
                    54,
                )
                val monthKeyHash = composer.compoundKeyHash.hashCode()
                val monthLocalMap = composer.currentLocalMap()
                val monthRowModifier = LayoutSupport.materializeModifier(composer, monthModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                UpdaterSupport.set(setMeasurePolicy, composer, monthPolicy)
                UpdaterSupport.set(setLocalMap, composer, monthLocalMap)
                NodeSupport.setKeyHash(monthKeyHash, composer, setKeyHash, composer)
                UpdaterSupport.set(setModifier, composer, monthRowModifier)
                val monthLabel = month.month.format(formatter)
                val labelStyle = TextStyleSpec.copy(
                    (composer.consume(ThemeLocals.localTheme) as AppTheme).typography.chipLabel,
                    0L, 0L, FontWeights.bold, null, 0L, 0L, null, 16777211,
                )
                val labelColor = colors.secondaryText
                // The label gets a bottom inset of 20; flag 48 marks its modifier slot as fixed.
                TextComposables.text(
                    monthLabel,
                    paddingInsetsWithDefaults(SizeSupport.widthIn(emptyModifier, 0.0f, 2), 0.0f, 0.0f, 0.0f, 20.0f, 7),
                    labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131064,
                )
                val daysPolicy = RowSupport.rowMeasurePolicy(
                    SpacedArrangement(8.0f, true, SharedLambda(0.toByte())),
                    alignBottom,
                    composer,
                    54,
                )
                val daysKeyHash = composer.compoundKeyHash.hashCode()
                val daysLocalMap = composer.currentLocalMap()
                val daysModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                UpdaterSupport.set(setMeasurePolicy, composer, daysPolicy)
                UpdaterSupport.set(setLocalMap, composer, daysLocalMap)
                NodeSupport.setKeyHash(daysKeyHash, composer, setKeyHash, composer)
                UpdaterSupport.set(setModifier, composer, daysModifier)
                composer.startReplaceGroup(2062686570)
                val days = month.days
                val dayCount = days.size
                var dayPosition = 0
                // Each day is drawn by WeekRowItems, with dirty & 0x70 forwarding onOpenDay's
                // change bits in the same second slot.
                while (dayPosition < dayCount) {
                    val day = days[dayPosition]
                    dayPosition++
                    WeekRowItems(day as DayBars, onOpenDay, composer, dirty and 0x70)
                }
                composer.end(false)
                // Only the first month shows the extra label, and only when recentWeekId is
                // present. The two branches use different group keys.
                if (index == 0 && recentWeekId != null) {
                    composer.startReplaceGroup(2062689904)
                    // (dirty >> 6) & 0xe moves recentWeekId's slot into DayNumberLabel's first
                    // slot. Example: 256 >> 6 is 4, meaning changed.
                    DayNumberLabel(recentWeekId, composer, (dirty shr 6) and 0xe)
                } else {
                    composer.startReplaceGroup(-481105116)
                }
                composer.end(false)
                // Closes the days row and then the month row. The 10-high box after it spaces the
                // months apart.
                composer.end(true)
                composer.end(true)
                BoxSupport.box(SizeSupport.height(emptyModifier, 10.0f), composer, 6)
                index = nextIndex
            }
            // Closes the month loop group, then the panel node, then the replace group opened at
            // 1436.
            composer.end(false)
            composer.end(true)
            composer.end(false)
        }
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = MonthsRestart(months, onOpenDay, recentWeekId, changed)
    }
}

/**
 * One tappable day. It stacks the day's colored segments inside a 40 by 72 rounded container and
 * shows the day number below, with an accessibility description built from the date.
 */
fun WeekRowItems(day: DayBars, onOpenDay: Func1, composer: UiComposer, changed: Int) {
    val rectangle = SelectionSupport.rectangleShape
    composer.startRestartGroup(823636110)
    val dirty = changed or (if (composer.changedInstance(day)) 4 else 2) or
        (if (composer.changedInstance(onOpenDay)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val colors = (composer.consume(ThemeLocals.localTheme) as AppTheme).colors
        // The description is the resource filled with the day's short date, and it is applied as
        // semantics below.
        val description = ResourceSupport.formattedStringResource(
            2131427674,
            arrayOf<Any?>(MiscSupport.formatShortDate(day.date, composer)),
            composer,
        )
        val shape = RoundedShapes.rounded(12.0f)
        val emptyModifier = EmptyModifier.instance
        val clipped = FunctionSupport.clip(emptyModifier, shape)
        val role = UiRole(0)
        // The click is rebuilt when onOpenDay is marked changed (slot bits equal 32) or the day
        // instance changed, so it always passes the current day.
        val clickChanged = ((dirty and 0x70) == 32) or composer.changedInstance(day)
        var onClick = composer.rememberedValue()
        val empty = ComposerSentinel.empty
        if (clickChanged || onClick === empty) {
            onClick = SelectLambda(onOpenDay, day, 0.toByte())
            composer.updateRememberedValue(onClick)
        }
        // Clipped to a 12 corner radius before the click is added, so the touch feedback follows
        // the rounded shape.
        val clickable = CommonSupport.clickable(clipped, false, null, role, onClick as Func0, 11)
        val descriptionChanged = composer.changed(description)
        var semanticsBlock = composer.rememberedValue()
        if (descriptionChanged || semanticsBlock === empty) {
            semanticsBlock = DescriptionLambda(description, 1.toByte())
            composer.updateRememberedValue(semanticsBlock)
        }
        // The semantics block is cached on the description text and wraps the clickable modifier.
        val dayModifier = SemanticsSupport.semantics(clickable, false, semanticsBlock as Func1)
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(4.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignCenterHorizontally,
            composer,
            54,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, dayModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = UiConstants.setLocalMap
        UpdaterSupport.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setCompositeKeyHash
        UpdaterSupport.set(setKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        val setModifier = UiConstants.setModifier
        UpdaterSupport.set(setModifier, composer, columnModifier)
        // Top corners 12 and bottom corners 14, filled with the bar background color.
        val barsModifier = ModifierSupport.background(
            FunctionSupport.clip(
                SizeSupport.height(SizeSupport.width(emptyModifier, 40.0f), 72.0f),
                RoundedShapes.roundedCorners(12.0f, 12.0f, 14.0f, 14.0f),
            ),
            colors.barBackground,
            rectangle,
        )
        val barsPolicy = ColumnSupport.columnMeasurePolicy(bottomArrangement, UiConstants.alignStart, composer, 6)
        val barsKeyHash = composer.compoundKeyHash.hashCode()
        val barsLocalMap = composer.currentLocalMap()
        val barsNodeModifier = LayoutSupport.materializeModifier(composer, barsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, barsPolicy)
        UpdaterSupport.set(setLocalMap, composer, barsLocalMap)
        NodeSupport.setKeyHash(barsKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, barsNodeModifier)
        composer.startReplaceGroup(1833624396)
        val segments = day.segments
        // Segments are drawn last to first
        val iterator = ReversedView(segments).iterator()
        // The loop reaches the underlying list iterator and steps with hasPrevious and previous
        // until the first element has been visited.
        while (true) {
            val listIterator = (iterator as ReversedIterator).delegate as ListIterator<*>
            if (!listIterator.hasPrevious()) {
                break
            }
            val segment = listIterator.previous() as ValuePair
            val accent = segment.first as AccentColor
            val fraction = (segment.second as Number).toFloat()
            // Each box is full width and 72 times its fraction high. Example: fraction 0.25 gives
            // 18.
            BoxSupport.box(
                ModifierSupport.background(
                    SizeSupport.height(SizeSupport.fillMaxWidth(emptyModifier, 1.0f), 72.0f * fraction + 0.0f),
                    accent.palette(composer).main,
                    rectangle,
                ),
                composer,
                0,
            )
        }
        composer.end(false)
        composer.end(true)
        // Shown under the bars in the axis label style and secondary text color.
        val dayText = day.date.getDayOfMonth().toString()
        val dayStyle = (composer.consume(ThemeLocals.localTheme) as AppTheme).typography.axisLabel
        TextComposables.text(
            dayText, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
            dayStyle, composer, 0, 0, 131066,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = SharedRestart(0.toByte(), changed, day, onOpenDay)
    }
}

/**
 * Card comparing the first and last week: a heading chosen by range, three first-to-last stats,
 * and one sentence naming the trends that got better or worse.
 */
fun SummaryCard(state: WeekHistoryState, comparison: TrendComparison, composer: UiComposer, changed: Int) {
    val weeks = state.weeks
    composer.startRestartGroup(-291217911)
    val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or
        (if (composer.changed(comparison)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val palette = AccentColor.Ember.palette(composer)
        val themeKey = ThemeLocals.localTheme
        val colors = (composer.consume(themeKey) as AppTheme).colors
        val locale = (composer.consume(LocalKeys.localLocale) as LocaleHolder).locale
        // The percent formatter is cached per locale and formats the two share values.
        val localeChanged = composer.changed(locale)
        var rememberedFormat = composer.rememberedValue()
        if (localeChanged || rememberedFormat === ComposerSentinel.empty) {
            rememberedFormat = NumberFormat.getPercentInstance(locale)
            composer.updateRememberedValue(rememberedFormat)
        }
        val percentFormat = rememberedFormat as NumberFormat
        val firstDate = state.firstDate
        // The first and last entries of weeks supply both ends of every stat.
        val firstWeek = ListSupport.first(weeks) as WeekStats
        val lastWeek = ListSupport.last(weeks) as WeekStats
        val emptyModifier = EmptyModifier.instance
        val cardModifier = padAll(
            ModifierSupport.background(
                FunctionSupport.clip(SizeSupport.fillMaxWidth(emptyModifier, 1.0f), RoundedShapes.rounded(32.0f)),
                palette.container,
                SelectionSupport.rectangleShape,
            ),
            20.0f,
        )
        val columnPolicy = ColumnSupport.columnMeasurePolicy(
            SpacedArrangement(14.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignStart,
            composer,
            6,
        )
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val columnModifier = LayoutSupport.materializeModifier(composer, cardModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeConstructor = NodeConstructors.layoutNode
        if (inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        UpdaterSupport.set(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = UiConstants.setLocalMap
        UpdaterSupport.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setCompositeKeyHash
        UpdaterSupport.set(setKeyHash, composer, keyHash)
        UpdaterSupport.finishKeyHashUpdate(composer)
        val setModifier = UiConstants.setModifier
        UpdaterSupport.set(setModifier, composer, columnModifier)
        val heading: String
        // A partial range with a known first date wins over the other headings; ThreeMonths comes
        // next, and every other range gets the default heading.
        if (state.partialRange && firstDate != null) {
            composer.startReplaceGroup(827462497)
            heading = ResourceSupport.formattedStringResource(
                2131427401,
                arrayOf<Any?>(formatMonthDate(firstDate, composer)),
                composer,
            )
            composer.end(false)
        } else if (state.range == HistoryRange.ThreeMonths) {
            composer.startReplaceGroup(827466375)
            heading = ResourceSupport.stringResource(2131427386, composer)
            composer.end(false)
        } else {
            composer.startReplaceGroup(827468327)
            heading = ResourceSupport.stringResource(2131427385, composer)
            composer.end(false)
        }
        val headingStyle = (composer.consume(themeKey) as AppTheme).typography.cardLabel
        TextComposables.text(
            heading, null, colors.cardText, 0L, 0L, null, 0L, 0, false, 0, 0,
            headingStyle, composer, 0, 0, 131066,
        )
        val rowPolicy = RowSupport.rowMeasurePolicy(
            SpacedArrangement(12.0f, true, SharedLambda(0.toByte())),
            UiConstants.alignTop,
            composer,
            6,
        )
        val rowKeyHash = composer.compoundKeyHash.hashCode()
        val rowLocalMap = composer.currentLocalMap()
        val rowModifier = LayoutSupport.materializeModifier(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        UpdaterSupport.set(setMeasurePolicy, composer, rowPolicy)
        UpdaterSupport.set(setLocalMap, composer, rowLocalMap)
        NodeSupport.setKeyHash(rowKeyHash, composer, setKeyHash, composer)
        UpdaterSupport.set(setModifier, composer, rowModifier)
        // Average of the first week, a rightwards arrow, then the last week's average, each run
        // through formatValue.
        val averageText = "${ModifierSupport.formatValue(firstWeek.averageValue())} \u2192 " +
            "${ModifierSupport.formatValue(lastWeek.averageValue())}"
        val averageLabel = ResourceSupport.stringResource(2131427403, composer)
        val primaryText = colors.primaryText
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        ValueLabel(
            averageText,
            averageLabel,
            primaryText,
            WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
            composer,
            0,
            0,
        )
        // Example: shares 0.4 and 0.55 become the locale's 40% and 55%, joined by the arrow.
        val shareText = "${percentFormat.format(firstWeek.shareValue())} \u2192 ${percentFormat.format(lastWeek.shareValue())}"
        val shareLabel = ResourceSupport.stringResource(2131427372, composer)
        val accent = palette.main
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        ValueLabel(
            shareText,
            shareLabel,
            accent,
            WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
            composer,
            0,
            0,
        )
        composer.end(true)
        // Defaults 8 with a null modifier make ValueLabel use EmptyModifier. This stat sits below
        // the weighted row rather than inside it.
        ValueLabel(
            NodeSupport.concat(
                DurationFormat.format(ModifierSupport.ratioValue(firstWeek.numerator.toDouble() / firstWeek.denominator), composer),
                " \u2192 ",
                DurationFormat.format(ModifierSupport.ratioValue(lastWeek.numerator.toDouble() / lastWeek.denominator), composer),
            ),
            ResourceSupport.stringResource(2131427398, composer),
            AccentColor.Blue.palette(composer).main,
            null,
            composer,
            0,
            8,
        )
        composer.startReplaceGroup(-1511722493)
        // Three entries, each pairing a trend direction with two label resources: the first names
        // the trend when better, the second when worse.
        val trends = arrayOfNulls<ValuePair>(3)
        val valueTrend = comparison.valueTrend
        val valueLabels = ValuePair(2131427381, 2131427393)
        trends[0] = ValuePair(valueTrend, valueLabels)
        val shareTrend = comparison.shareTrend
        val shareLabels = ValuePair(2131427387, 2131427391)
        trends[1] = ValuePair(shareTrend, shareLabels)
        val ratioTrend = comparison.ratioTrend
        val ratioLabels = ValuePair(2131427388, 2131427392)
        trends[2] = ValuePair(ratioTrend, ratioLabels)
        val trendList = CommonSupport.listOf(trends)
        composer.startReplaceGroup(-1066356790)
        val improved = ArrayList<Any?>()
        // Keeps only the trends marked Better and maps each to its first resource, in the fixed
        // order value, share, ratio.
        for (entry in trendList) {
            if ((entry as ValuePair).first == TrendDirection.Better) {
                improved.add(entry)
            }
        }
        val improvedNames = ArrayList<Any?>(CollectionSupport.collectionSizeOrDefault(improved, 10))
        val improvedCount = improved.size
        var improvedIndex = 0
        while (improvedIndex < improvedCount) {
            val entry = improved[improvedIndex]
            improvedIndex++
            improvedNames.add(
                ResourceSupport.stringResource((((entry as ValuePair).second as ValuePair).first as Number).toInt(), composer),
            )
        }
        composer.end(false)
        composer.startReplaceGroup(-1066353685)
        // The same walk for Worse, mapping each trend to its second resource.
        val worsened = ArrayList<Any?>()
        for (entry in trendList) {
            if ((entry as ValuePair).first == TrendDirection.Worse) {
                worsened.add(entry)
            }
        }
        val worsenedNames = ArrayList<Any?>(CollectionSupport.collectionSizeOrDefault(worsened, 10))
        val worsenedCount = worsened.size
        var worsenedIndex = 0
        while (worsenedIndex < worsenedCount) {
            val entry = worsened[worsenedIndex]
            worsenedIndex++
            worsenedNames.add(
                ResourceSupport.stringResource((((entry as ValuePair).second as ValuePair).second as Number).toInt(), composer),
            )
        }
        composer.end(false)
        val summary: String
        // Neither list having entries means no trend moved either way, and a fixed sentence is
        // shown.
        if (improvedNames.isEmpty() && worsenedNames.isEmpty()) {
            composer.startReplaceGroup(1303154195)
            summary = ResourceSupport.stringResource(2131427397, composer)
            composer.end(false)
        } else {
            var sentence: String
            // With both lists filled, the sentence resource takes the joined better names and the
            // joined worse names. With only one filled, that list's joined names form the
            // sentence.
            if (!improvedNames.isEmpty() && !worsenedNames.isEmpty()) {
                composer.startReplaceGroup(-1066338270)
                sentence = ResourceSupport.formattedStringResource(
                    2131427374,
                    arrayOf<Any?>(joinNames(improvedNames, composer), joinNames(worsenedNames, composer)),
                    composer,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1066335743)
                sentence = joinNames(if (improvedNames.isEmpty()) worsenedNames else improvedNames, composer)
                composer.end(false)
            }
            val sentenceLocale = (composer.consume(LocalKeys.localLocale) as LocaleHolder).locale
            // An empty sentence is left as is. Otherwise only its first character changes and the
            // rest is kept.
            if (sentence.length > 0) {
                // Title-case the first character
                val builder = StringBuilder()
                val firstChar = sentence[0]
                val firstText = firstChar.toString()
                var capitalized = firstText.uppercase(sentenceLocale)
                // When uppercasing yields more than one char, the first keeps its case and the
                // rest is lowercased. Example: 'ß' uppercases to "SS" and becomes "Ss". U+0149 is
                // left with its full uppercase.
                if (capitalized.length > 1) {
                    if (firstChar != '\u0149') {
                        val head = capitalized[0]
                        val tail = capitalized.substring(1).lowercase(Locale.ROOT)
                        capitalized = "$head$tail"
                    }
                } else {
                    // When the locale's uppercase equals the root uppercase, toTitleCase is used,
                    // which turns 'ǆ' into 'ǅ' rather than 'Ǆ'. A locale-specific result such as
                    // Turkish 'İ' is kept.
                    val plainUpper = firstChar.toString().uppercase(Locale.ROOT)
                    if (capitalized == plainUpper) {
                        capitalized = Character.toTitleCase(firstChar).toString()
                    }
                }
                sentence = builder.append(capitalized).append(sentence.substring(1)).toString()
            }
            // A period is appended only to the built sentence. The fixed no-change resource is
            // used as it stands.
            summary = sentence + "."
        }
        composer.end(false)
        TextComposables.text(
            summary, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
            (composer.consume(ThemeLocals.localTheme) as AppTheme).typography.summaryText, composer, 0, 0, 131070,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = SharedRestart(3.toByte(), changed, state, comparison)
    }
}

/**
 * Pushes new values into an existing TransitionAnimation on each composition. It has no UI of its
 * own, so its body only updates the animation or skips.
 */
fun UpdateAnimationTarget(
    transition: UiTransition,
    animation: TransitionAnimation,
    initialValue: Any?,
    targetValue: Any?,
    spec: AnimSpec,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(867041821)
    val dirty = (if (composer.changed(transition)) 4 else 2) or changed or
        (if (composer.changed(animation)) 32 else 16) or
        (if (composer.changed(initialValue)) 256 else 128) or
        (if (composer.changed(targetValue)) 2048 else 1024) or
        (if (composer.changed(spec)) 16384 else 8192)
    // 0x2493 keeps bit 0 plus the unchanged bits of the five slots. Only 9362 (0x2492), all
    // unchanged with bit 0 clear, allows skipping.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        // While the transition is seeking, both ends are set. Otherwise only the target is
        // updated, and the animation keeps its present start.
        if (transition.isSeeking()) {
            animation.updateInitialAndTarget(initialValue, targetValue, spec)
        } else {
            animation.updateTargetValue(targetValue, spec, null, null)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = AnimationRestart(transition, animation, initialValue, targetValue, spec, changed)
    }
}

/**
 * Returns true when consecutive centers drift less vertically than horizontally, and always true
 * for fewer than two items. The collection code treats that answer as a single row.
 */
fun isSpacingUniform(list: ArrayList<*>): Boolean {
    if (list.size >= 2) {
        val spacings: List<*>
        if (list.size <= 1) {
            spacings = EmptyItemList.instance
        } else {
            val collected = ArrayList<PackedOffset>()
            var previous = list[0]
            val last = list.size - 1
            var index = 0
            while (index < last) {
                index++
                val current = list[index]
                val currentNode = current as SemanticsNodeLike
                val previousNode = previous as SemanticsNodeLike
                // The center is a packed Long, with the x float in the high 32 bits and the y
                // float in the low 32 bits.
                val dx = Math.abs(
                    Float.fromBits((previousNode.boundsInRoot().center() shr 32).toInt()) -
                        Float.fromBits((currentNode.boundsInRoot().center() shr 32).toInt()),
                )
                val dy = Math.abs(
                    Float.fromBits((previousNode.boundsInRoot().center() and 0xffffffffL).toInt()) -
                        Float.fromBits((currentNode.boundsInRoot().center() and 0xffffffffL).toInt()),
                )
                // Stores |dx| in the high half and |dy| in the low half, packed the same way as
                // the centers.
                val packed = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
                collected.add(PackedOffset(packed))
                previous = current
            }
            spacings = collected
        }
        val total: Long
        // A single gap is used directly. With more gaps, they are folded together pairwise through
        // PackedOffset.plus.
        if (spacings.size == 1) {
            total = (ListSupport.first(spacings) as PackedOffset).packed
        } else {
            if (spacings.isEmpty()) {
                ErrorSupport.unsupportedOperation("Empty collection can't be reduced.")
            }
            var accumulator = ListSupport.first(spacings)
            val lastIndex = spacings.size - 1
            if (1 <= lastIndex) {
                var index = 1
                while (true) {
                    val next = (spacings[index] as PackedOffset).packed
                    val sum = PackedOffset.plus((accumulator as PackedOffset).packed, next)
                    accumulator = PackedOffset(sum)
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            total = (accumulator as PackedOffset).packed
        }
        // For two items the halves are that one gap's |dx| and |dy|. Example: centers (10, 50) and
        // (60, 52) give 50 against 2, so the result is true.
        val x = Float.fromBits((total shr 32).toInt())
        // Equal halves also return false: the low half must be strictly smaller.
        if (!(Float.fromBits((total and 0xffffffffL).toInt()) < x)) {
            return false
        }
    }
    return true
}

/**
 * Makes a new vector through newInstance and copies the source entries into it by index. The count
 * comes from the new vector's size, so the source must have at least that many entries.
 */
fun copyList(vector: AnimVector): AnimVector {
    val destination = vector.newInstance()
    val size = destination.size()
    for (index in 0 until size) {
        destination.set(vector.get(index), index)
    }
    return destination
}

/**
 * Remembers a child TransitionNode under parent, starting from initialState, registers a disposer
 * for the pair, and then sets the child's states depending on whether the parent is seeking.
 */
fun rememberDeferredState(
    parent: UiTransition,
    initialState: StateValue,
    targetState: StateValue,
    composer: UiComposer,
    changed: Int,
): TransitionNode {
    // The same flag test as rememberTransitionState: composer.changed(parent) is asked only when
    // the caller's bits are 0 or include 8, and (changed & 6) == 4 forces a change.
    val flagBits = (changed and 0xe) xor 6
    val parentChanged = if (flagBits > 4 && composer.changed(parent) || (changed and 6) == 4) 1 else 0
    var remembered = composer.rememberedValue()
    val empty = ComposerSentinel.empty
    if (parentChanged != 0 || remembered === empty) {
        // The child is recreated only when the parent changes. A new initialState alone does not
        // replace it.
        remembered = TransitionNode(FixedTransitionSource(initialState), parent)
        composer.updateRememberedValue(remembered)
    }
    val child = remembered as TransitionNode
    val disposeChanged = (if ((flagBits <= 4 || !composer.changed(parent)) && (changed and 6) != 4) false else true) or
        composer.changed(child)
    var disposer = composer.rememberedValue()
    if (disposeChanged || disposer === empty) {
        disposer = PairLambda(parent, child, 22.toByte())
        composer.updateRememberedValue(disposer)
    }
    EffectSupport.disposableEffect(child, disposer as Func1, composer)
    // A seeking parent sets both states on the child and returns early, leaving its seeking flag
    // as it was.
    if (parent.isSeeking()) {
        child.setInitialAndTargetState(initialState, targetState)
        return child
    }
    // Otherwise the target is updated and the child's seeking flag is cleared.
    child.updateTarget(targetState)
    child.seekingState.setValue(false)
    return child
}

/**
 * Remembers one DeferredAnimationHolder per transition, registers a disposer for the pair, and
 * while seeking re-seeds the held animation from the current segment.
 */
fun rememberDeferredAnimation(
    value: UiTransition,
    converter: ValueConverter,
    label: String,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
): DeferredAnimationHolder {
    var animationLabel = label
    // defaults bit 2 means label was omitted, so "DeferredAnimation" is used instead.
    if ((defaults and 2) != 0) {
        animationLabel = "DeferredAnimation"
    }
    val transitionChanged = composer.changed(value)
    var remembered = composer.rememberedValue()
    val empty = ComposerSentinel.empty
    if (transitionChanged || remembered === empty) {
        remembered = DeferredAnimationHolder(value, converter, animationLabel)
        composer.updateRememberedValue(remembered)
    }
    val holder = remembered as DeferredAnimationHolder
    // The disposer is rebuilt when the transition or the holder instance changes.
    val disposeChanged = composer.changed(value) or composer.changedInstance(holder)
    var disposer = composer.rememberedValue()
    if (disposeChanged || disposer === empty) {
        disposer = PairLambda(value, holder, 24.toByte())
        composer.updateRememberedValue(disposer)
    }
    EffectSupport.disposableEffect(holder, disposer as Func1, composer)
    // Runs only while seeking and once data has been set. Both ends are mapped through
    // targetValueFn from the segment's states, and the spec through specFn.
    if (value.isSeeking()) {
        val data = holder.dataState.getValue() as DeferredData?
        if (data != null) {
            val owner = holder.transition
            data.animation.updateInitialAndTarget(
                data.targetValueFn.call(owner.segment().initialState()),
                data.targetValueFn.call(owner.segment().targetState()),
                data.specFn.call(owner.segment()) as AnimSpec,
            )
        }
    }
    return holder
}

/**
 * Remembers one TransitionAnimation per transition, updates its target through
 * UpdateAnimationTarget on every composition, and registers a disposer for the pair.
 */
fun rememberAnimatedValue(
    transition: UiTransition,
    initialValue: Any?,
    targetValue: Any?,
    spec: AnimSpec,
    converter: ValueConverter,
    composer: UiComposer,
): TransitionAnimation {
    val transitionChanged = composer.changed(transition)
    var remembered = composer.rememberedValue()
    val empty = ComposerSentinel.empty
    // Built inside a non-observable block, so reads made while building the first value are not
    // recorded, and the previous state is restored even on failure.
    if (transitionChanged || remembered === empty) {
        val snapshot = SnapshotSupport.current()
        val observer = if (snapshot != null) snapshot.readObserver() else null
        val previous = SnapshotSupport.makeCurrentNonObservable(snapshot)
        val created = try {
            // The vector comes from converting targetValue and is reset before the animation is
            // built from initialValue.
            val vector = converter.toVector.call(targetValue) as AnimVector
            vector.reset()
            TransitionAnimation(transition, initialValue, vector, converter)
        } finally {
            SnapshotSupport.restoreNonObservable(snapshot, previous, observer)
        }
        composer.updateRememberedValue(created)
        remembered = created
    }
    val animation = remembered as TransitionAnimation
    // Runs on every composition, including the first, so the new animation gets the current target
    // and spec at once.
    UpdateAnimationTarget(transition, animation, initialValue, targetValue, spec, composer, 0)
    val disposeChanged = composer.changed(transition) or composer.changed(animation)
    var disposer = composer.rememberedValue()
    if (disposeChanged || disposer === empty) {
        disposer = PairLambda(transition, animation, 20.toByte())
        composer.updateRememberedValue(disposer)
    }
    EffectSupport.disposableEffect(animation, disposer as Func1, composer)
    return animation
}

/**
 * For each translation response it looks up the node by id and hands the translated text to that
 * node's text substitution action. A missing response, text, node, action or callback skips that
 * entry.
 */
fun applyViewTranslations(holder: ComposeViewHost, array: LongSparseArray<*>) {
    val size = array.size()
    for (index in 0 until size) {
        val key = array.keyAt(index)
        val response = array.get(key) as ViewTranslationResponse?
        if (response != null) {
            // "android:text" is the key ViewTranslationResponse uses for a view's translated text.
            val translation = response.getValue("android:text")
            if (translation != null) {
                val translatedText = translation.getText()
                if (translatedText != null) {
                    // The sparse-array key is converted to Int to look up the semantics node.
                    val entry = holder.semanticsNodes().get(key.toInt()) as SemanticsNodeEntry?
                    if (entry != null) {
                        val node = entry.node
                        if (node != null) {
                            // Uses the unmerged config, so only an action set on this node itself
                            // applies.
                            val action = node.unmergedConfig.props.get(SemanticsActionKeys.setTextSubstitution) as ActionEntry?
                            if (action != null) {
                                val callback = action.action as Func1?
                                if (callback != null) {
                                    callback.call(AnnotatedText(translatedText.toString()))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Appends a KeyedBlockElement built from layout and block to the end of the chain.
 */
fun modifierWithLayout(modifier: UiModifier, layout: KeyRef, block: SuspendBlockLike): UiModifier =
    modifier.then(KeyedBlockElement(layout, block))

/**
 * Paints the paragraphs top to bottom, translating the canvas down by each one's height after
 * painting it. The canvas ends translated by the sum of all heights, and nothing here undoes that.
 */
fun drawLayers(
    holder: ParagraphStack,
    canvas: DrawCanvas,
    brush: BrushSpec,
    alpha: Float,
    shadow: ShadowSpec,
    decoration: DecorationSpec,
    drawStyle: DrawStyleSpec,
) {
    val layers = holder.paragraphs
    val size = layers.size
    for (index in 0 until size) {
        val layer = layers[index] as ParagraphEntry
        layer.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle)
        // Paint happens before translate, so the first paragraph sits at the canvas's incoming
        // origin.
        canvas.translate(0.0f, layer.paragraph.height)
    }
}

/**
 * Joins one to three names with localized templates. SummaryCard passes only non-empty lists of at
 * most three names, one per trend.
 */
fun joinNames(list: ArrayList<*>, composer: UiComposer): String {
    val size = list.size
    // Sizes other than 1 or 2 use the three-slot template with elements 0 to 2.
    if (size != 1) {
        if (size != 2) {
            composer.startReplaceGroup(905130671)
            val joined = ResourceSupport.formattedStringResource(
                2131427389,
                arrayOf<Any?>(list[0], list[1], list[2]),
                composer,
            )
            composer.end(false)
            return joined
        }
        composer.startReplaceGroup(905128163)
        val joined = ResourceSupport.formattedStringResource(2131427390, arrayOf<Any?>(list[0], list[1]), composer)
        composer.end(false)
        return joined
    }
    // The empty group keeps a slot for the single-name case, so every size opens exactly one
    // group.
    composer.startReplaceGroup(905127406)
    composer.end(false)
    return list[0] as String
}

/**
 * Appends an InsetPaddingElement carrying the given insets.
 */
fun paddingModifier(modifier: UiModifier, la: InsetValues): UiModifier = modifier.then(InsetPaddingElement(la))

/**
 * Same value on all four sides.
 */
fun padAll(modifier: UiModifier, value: Float): UiModifier =
    modifier.then(PaddingElement(value, value, value, value))

/**
 * horizontal goes to start and end, vertical to top and bottom.
 */
fun paddingSymmetric(modifier: UiModifier, horizontal: Float, vertical: Float): UiModifier =
    modifier.then(PaddingElement(horizontal, vertical, horizontal, vertical))

/**
 * defaults bit 1 zeroes horizontal and bit 2 zeroes vertical. Example: defaults 2 with (8, 4)
 * gives start and end 8 with top and bottom 0.
 */
fun paddingSymmetricWithDefaults(modifier: UiModifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier =
    paddingSymmetric(
        modifier,
        if ((defaults and 1) != 0) 0.0f else horizontal,
        if ((defaults and 2) != 0) 0.0f else vertical,
    )
