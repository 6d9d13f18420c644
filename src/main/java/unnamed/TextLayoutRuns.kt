/*
 * Packs several unrelated helpers into one class whose five untyped fields take a different role
 * per constructor, and each method casts those fields back to the types its own constructor
 * stored. The styled-text constructor flattens nested paragraph styles into consecutive ranges and
 * builds one ParagraphMeasure per range; the ValueSupplier overrides then read those measures and
 * the lazy ascent and descent. The Android Layout constructor records paragraph end offsets that
 * getBidi, findLineIndex and getCursorX use to place a cursor at line edges in bidirectional text.
 * Other constructors set up a lock, packed counter and two swapped buffers for addAwaiter and
 * sendFrame; DAO handles for the reason and unlock-event operations; string-keyed maps for put; or
 * five hash maps that include, registerContextual and build fill and copy. A method called on an
 * instance from a different constructor hits a failing cast.
 */
package unnamed

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.min

/**
 * Only the styled-text constructor stores the lazies and paragraph list that getAscent, getDescent
 * and hasStaleFonts cast to, so those overrides work only on such instances.
 */
class TextLayoutRuns : ValueSupplier {

    /**
     * Holds the annotated text, a string-keyed map, a contextual-provider map, a plain lock
     * object, an Android Layout or a ReasonDao, depending on the constructor.
     */
    @JvmField
    val layout: Any?

    @JvmField
    var bounds: Any? = null

    /**
     * Holds a lazy ascent, a flow map, a hash map or set, the packed awaiter counter, the
     * per-paragraph Bidi cache or an OfferDao.
     */
    @JvmField
    val ascent: Any?

    @JvmField
    var descent: Any? = null

    /**
     * Holds the paragraph list, a snapshot, the spare awaiter buffer, a hash map, a combined
     * stream, or getBidi's reusable scratch char array.
     */
    @JvmField
    var chars: Any? = null

    /**
     * Works in two passes: first it splits the text's paragraph styles into consecutive
     * non-overlapping ranges, then it builds one measured paragraph per range with its own text
     * slice, spans and placeholders.
     */
    constructor(
        text: AnnotatedText,
        density: ScreenDensity,
        fontResolver: FontResolver,
        style: TextFormat,
        placeholders: List<*>,
        flag: Boolean
    ) {
        layout = text
        bounds = placeholders
        // Both lazies use LazyThreadSafetyMode.NONE, so they run on the first getAscent or
        // getDescent call with no locking.
        ascent = lazy(LazyThreadSafetyMode.NONE, WidthMeasure(this, 0.toByte()))
        descent = lazy(LazyThreadSafetyMode.NONE, WidthMeasure(this, 1.toByte()))
        val defaultParagraph = style.paragraph
        val source = text.paragraphStyles
        val fullText = text.text
        // The flattening below expects ranges with ascending starts; a range that starts inside
        // the current stack top but ends after it throws at the check further down.
        val styles: List<*> = if (source != null) {
            source.sortedWith(Ordering(6.toByte()))
        } else {
            emptyList<Any?>()
        }
        // 把嵌套的段落样式拆成互不重叠的区间
        val resolved = ArrayList<StyleRange>()
        val stack = kotlin.collections.ArrayDeque<StyleRange>()
        var position = 0
        for (index in 0 until styles.size) {
            val original = styles[index] as StyleRange
            // Each style is merged over the default paragraph first, so every range on the stack
            // carries complete values.
            val range = original.copy(item = defaultParagraph.merge(original.item as ParagraphFormat))
            val item = range.item
            val end = range.end
            val start = range.start
            // Emits output for ranges still open before the next start. Example: A=[0,10), B=[2,5)
            // over 12 chars gives [0,2) A, [2,5) A merged with B, [5,10) A, then [10,12) default.
            while (position < start && !stack.isEmpty()) {
                val top = stack.last()
                val topEnd = top.end
                val topItem = top.item
                // The top still covers the new start, so only the piece up to it is emitted and
                // the top stays open.
                if (start < topEnd) {
                    resolved.add(StyleRange(position, start, topItem))
                    position = start
                    continue
                }
                resolved.add(StyleRange(position, topEnd, topItem))
                position = top.end
                // Pops every stacked range that ends at the same offset, so shared ends close
                // together.
                while (!stack.isEmpty() && position == stack.last().end) {
                    stack.removeLast()
                }
            }
            // A gap that no style covers gets the default paragraph style.
            if (position < start) {
                resolved.add(StyleRange(position, start, defaultParagraph))
                position = start
            }
            val top = stack.lastOrNull()
            if (top != null) {
                val topEnd = top.end
                val topItem = top.item
                val topStart = top.start
                // An identical range replaces the top with the two styles merged, the later one
                // merged over the earlier.
                if (topStart == start && topEnd == end) {
                    stack.removeLast()
                    val merged = (topItem as ParagraphFormat).merge(item as ParagraphFormat)
                    stack.addLast(StyleRange(start, end, merged))
                } else if (topStart == topEnd) {
                    resolved.add(StyleRange(topStart, topEnd, topItem))
                    stack.removeLast()
                    stack.addLast(StyleRange(start, end, item))
                } else {
                    // A range that starts inside the top but runs past its end is a partial
                    // overlap, which the flattening does not accept.
                    if (topEnd < end) {
                        throw IllegalArgumentException()
                    }
                    // A nested range inherits its parent's values, with its own merged on top.
                    val merged = (topItem as ParagraphFormat).merge(item as ParagraphFormat)
                    stack.addLast(StyleRange(start, end, merged))
                }
            } else {
                stack.addLast(StyleRange(start, end, item))
            }
        }
        // Drains the stack after the last style, emitting each remaining piece and popping all
        // ranges that end together.
        while (position <= fullText.length && !stack.isEmpty()) {
            val top = stack.last()
            val topItem = top.item
            val topEnd = top.end
            resolved.add(StyleRange(position, topEnd, topItem))
            while (!stack.isEmpty() && topEnd == stack.last().end) {
                stack.removeLast()
            }
            position = topEnd
        }
        // Text after the last styled range gets the default style.
        if (position < fullText.length) {
            resolved.add(StyleRange(position, fullText.length, defaultParagraph))
        }
        // Guarantees at least one paragraph, as a single empty range, when the text is empty and
        // has no styles.
        if (resolved.isEmpty()) {
            resolved.add(StyleRange(0, 0, defaultParagraph))
        }
        val paragraphs = ArrayList<ParagraphEntry>(resolved.size)
        for (index in 0 until resolved.size) {
            val range = resolved[index]
            val start = range.start
            val end = range.end
            // Spans are limited to this range through AnnotatedTexts.filterRanges; a null result
            // is treated as no spans.
            val paragraphText = if (start != end) fullText.substring(start, end) else ""
            val spans = AnnotatedTexts.filterRanges(text, start, end, RangeFilter(18.toByte())) ?: emptyList<Any?>()
            val paragraphString = AnnotatedText(paragraphText, spans)
            var paragraphStyle = range.item as ParagraphFormat
            // A direction of 0 is replaced by the default paragraph's direction; every other field
            // is kept.
            if (paragraphStyle.direction == 0) {
                paragraphStyle = ParagraphFormat(
                    paragraphStyle.alignment,
                    defaultParagraph.direction,
                    paragraphStyle.lineHeight,
                    paragraphStyle.indent,
                    paragraphStyle.platform,
                    paragraphStyle.lineHeightStyle,
                    paragraphStyle.lineBreak,
                    paragraphStyle.hyphens,
                    paragraphStyle.motion
                )
            }
            // The paragraph style is merged over the default once more and paired with the overall
            // span style.
            val paragraphFormat = TextFormat(style.span, defaultParagraph.merge(paragraphStyle))
            val paragraphSpans = paragraphString.spanStyles ?: emptyList<Any?>()
            val allPlaceholders = bounds as List<*>
            val localPlaceholders = ArrayList<StyleRange>(allPlaceholders.size)
            for (p in 0 until allPlaceholders.size) {
                val placeholder = allPlaceholders[p] as StyleRange
                val placeholderStart = placeholder.start
                val placeholderEnd = placeholder.end
                // A placeholder touching this paragraph must lie fully inside it, otherwise
                // Errors.illegalArgument is called; kept ones are shifted to paragraph-relative
                // offsets, e.g. paragraph [10,20) turns placeholder [12,13) into [2,3).
                if (AnnotatedTexts.rangesIntersect(start, end, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > end) {
                        Errors.illegalArgument("placeholder can not overlap with paragraph.")
                    }
                    localPlaceholders.add(
                        StyleRange(placeholderStart - start, placeholderEnd - start, placeholder.item)
                    )
                }
            }
            val measure = ParagraphMeasure(
                paragraphText,
                paragraphFormat,
                paragraphSpans,
                localPlaceholders,
                fontResolver,
                density,
                flag
            )
            // The entry keeps the absolute start and end so paragraph-relative results can be
            // mapped back.
            paragraphs.add(ParagraphEntry(measure, start, end))
        }
        // hasStaleFonts later iterates this list.
        chars = paragraphs
    }

    /**
     * Sets up string-keyed state: layout is a copy of the initial map, and put publishes to any
     * flow that ascent or descent holds under the same key.
     */
    constructor(initial: Map<String, Any?>) {
        layout = LinkedHashMap<String, Any?>(initial)
        bounds = LinkedHashMap<Any?, Any?>()
        ascent = LinkedHashMap<Any?, Any?>()
        descent = LinkedHashMap<Any?, Any?>()
        chars = StateSnapshot(this, 2.toByte())
    }

    /**
     * Stores the five maps as given, without copying them; build passes its own maps here.
     */
    constructor(layout: Map<*, *>, bounds: Map<*, *>, ascent: Map<*, *>, descent: Map<*, *>, chars: Map<*, *>) {
        this.layout = layout
        this.bounds = bounds
        this.ascent = ascent
        this.descent = descent
        this.chars = chars
    }

    /**
     * Kind 1 sizes its containers to a deque of 8, because log(64) truncates to 4, and sets of 336
     * and 168. Kind 6 creates the five empty maps used by include and build. Any other kind
     * prepares the awaiter lock, counter and two buffers.
     */
    constructor(kind: Byte) {
        when (kind.toInt()) {
            1 -> {
                val max = Math.max(Math.log(64.0).toInt(), 8)
                val max1 = Math.max(336, 64)
                layout = LinkedHashMap<Any?, Any?>(64)
                bounds = ArrayDeque<Any?>(max)
                ascent = HashSet<Any?>(max1)
                descent = HashSet<Any?>(max1 / 2)
                chars = CacheSupport(10.toByte())
            }
            6 -> {
                layout = HashMap<Any?, Any?>()
                bounds = HashMap<Any?, Any?>()
                ascent = HashMap<Any?, Any?>()
                descent = HashMap<Any?, Any?>()
                chars = HashMap<Any?, Any?>()
            }
            else -> {
                layout = Any()
                ascent = AtomicState(0)
                descent = ObjectBuffer()
                chars = ObjectBuffer()
            }
        }
    }

    /**
     * Splits the layout's text at each newline; every paragraph includes its newline, and bounds
     * holds the exclusive end offsets.
     */
    constructor(layout: Layout) {
        this.layout = layout
        val text = layout.text

        // 每段覆盖的字符区间右边界（不含）
        val list = ArrayList<Int>()
        var start = 0

        // Example: "ab\ncd" gives bounds [3,5]; "ab\n" gives only [3], with no empty trailing
        // paragraph; empty text gives [0], so the list never ends up empty.
        while (true) {
            val nl = text.indexOf('\n', start)
            val end = if (nl >= 0) nl + 1 else text.length
            list.add(end)
            if (end >= text.length) break
            start = end
        }

        bounds = list
        // One null slot per paragraph, filled lazily by getBidi; chars stays null until getBidi
        // allocates a scratch array.
        val cache = ArrayList<Bidi?>(list.size)
        for (i in 0 until list.size) {
            cache.add(null)
        }
        ascent = cache
        descent = BooleanArray(list.size)
    }

    /**
     * Keeps the three DAOs in layout, bounds and ascent, a reason stream in descent, and in chars
     * a combined stream over event, offer and reason queries.
     */
    constructor(reasons: ReasonDao, events: EventDao, offers: OfferDao) {
        layout = reasons
        bounds = events
        ascent = offers
        val reasonDb = reasons.db
        descent = QueryStreams.create(reasonDb, arrayOf("reason"), DaoQuery(2, null, 5.toByte()))
        val eventStream = QueryStreams.create(events.db, arrayOf("unlock_event"), DaoQuery(2, null, 13.toByte()))
        val offerStream = QueryStreams.create(offers.db, arrayOf("typed_offer"), DaoQuery(2, null, 2.toByte()))
        val reasonStream = QueryStreams.create(reasonDb, arrayOf("reason"), DaoQuery(2, null, 5.toByte()))
        val combiner = Combiner(4, null, 1.toByte())
        val streams = arrayOf<DataStream>(eventStream, offerStream, reasonStream)
        chars = CombinedStream(streams, combiner, 2.toByte())
    }

    override fun getAscent(): Float {
        // Forces the lazy on its first call; this works only on instances from the styled-text
        // constructor.
        return ((ascent as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Returns true as soon as any paragraph's measure reports stale fonts, and false for none.
     */
    override fun hasStaleFonts(): Boolean {
        val paragraphs = chars as ArrayList<*>
        val size = paragraphs.size
        for (i in 0 until size) {
            if ((paragraphs[i] as ParagraphEntry).measure.hasStaleFonts()) {
                return true
            }
        }
        return false
    }

    override fun getDescent(): Float {
        return ((descent as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Registers an awaiter under the lock and runs onFirst outside it when this awaiter is the
     * first since the last frame or reset. The returned handle carries the generation read at
     * registration.
     */
    fun addAwaiter(awaiter: FrameAwaiter, onFirst: () -> Any?): Disposable {
        val generation = IntBox()
        generation.value = -1
        var first = 0
        synchronized(layout as Any) {
            // Once a failure has been stored, every later awaiter is cancelled with it at once and
            // gets the empty handle.
            val failure = bounds as Throwable?
            if (failure != null) {
                awaiter.cancel(failure)
                return Handles.EMPTY
            }
            // 低 27 位为等待者计数，其上 4 位为代次
            val counter = ascent as AtomicState
            // The CAS loop increments the count. Example: a counter of (3 shl 27) + 5 becomes
            // count 6 in generation 3; a counter of 0 becomes count 1, which marks this call as
            // first.
            var current: Int
            var next: Int
            do {
                current = counter.get()
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            first = if ((0x7ffffff and next) == 1) 1 else 0
            generation.value = (next ushr 27) and 0xf
            (descent as ObjectBuffer).add(awaiter)
        }
        // onFirst runs outside the lock, so other threads can register while it runs.
        if (first != 0) {
            try {
                onFirst()
            } catch (e: Throwable) {
                synchronized(layout as Any) {
                    if ((bounds as Throwable?) == null) {
                        bounds = e
                        val awaiters = descent as ObjectBuffer
                        val items = awaiters.content
                        val count = awaiters.count
                        for (i in 0 until count) {
                            (items[i] as FrameAwaiter).cancel(e)
                        }
                        (descent as ObjectBuffer).clear()
                        val counter = ascent as AtomicState
                        var current: Int
                        do {
                            current = counter.get()
                        } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
                    }
                }
            }
        }
        return DisposableAction(RemoveAwaiter(awaiter, this, generation, 0.toByte()))
    }

    /**
     * Loads every reason to choose the least-used category and kind when they are not given, then
     * inserts a reason with id 0 and trimmed text; applyUnlock reads the result as a numeric id.
     */
    suspend fun resolveEvent(text: String, category: Category?, kind: ReasonKind?, flag: Boolean): Any? {
        val reasons = layout as ReasonDao
        val all = DbCalls.perform(DaoQuery(2, null, 3.toByte()), reasons.db, true, false) as List<*>
        // 未指定时取已用得最少的分类与类型
        val chosenCategory = category ?: Category.entries.minBy { entry ->
            all.count { (it as Reason).category == entry.name }
        }
        val chosenKind = kind ?: ReasonKind.entries.minBy { entry ->
            all.count { (it as Reason).kind == entry.name }
        }
        val reason = Reason(0L, text.trim(), chosenCategory.name, chosenKind.name, false, flag)
        return DbCalls.perform(ReasonWrite(reasons, reason, null, 1.toByte()), reasons.db, false, true)
    }

    /**
     * Returns the Bidi for one paragraph, or null when the paragraph is unidirectional or has a
     * single run, caching both outcomes so the work is done once per paragraph.
     */
    fun getBidi(index: Int): Bidi? {
        val layout = this.layout as Layout
        val bounds = this.bounds as ArrayList<Int>
        val ascent = this.ascent as ArrayList<Bidi?>
        val descent = this.descent as BooleanArray

        // The flag array tells a cached null apart from a paragraph not yet computed.
        if (descent[index]) {
            return ascent[index]          // 已有缓存
        }

        /* ---------- 1. 取出当前段 text ---------- */
        val start = getLineStart(index)
        val end   = bounds[index]
        val len   = end - start
        // --- 复用并确保容量 ---
        val chars = this.chars as CharArray?
        var buffer: CharArray? = if (chars == null || chars.size < len) CharArray(len) else chars
        TextUtils.getChars(layout.text, start, end, buffer, 0)

        /* ---------- 2. 判定是否真的双向 ---------- */
        val bidi = if (Bidi.requiresBidi(buffer, 0, len)) {

            /* ---------- 3. 取段落方向 ---------- */
            val pLine = layout.getLineForOffset(getLineStart(index))
            val paraDir = layout.getParagraphDirection(pLine)  // ±1
            val baseRtl = paraDir == Layout.DIR_RIGHT_TO_LEFT

            /* ---------- 4. 构造 Bidi 对象 ---------- */
            val bidi = Bidi(
                buffer,                // text
                0, null, 0, len,       // 只有 text 参与算法
                if (baseRtl) Bidi.DIRECTION_RIGHT_TO_LEFT
                else Bidi.DIRECTION_LEFT_TO_RIGHT
            )
            // 只有一个 run 时不需要 bidi
            if (bidi.runCount == 1) null else bidi
        } else {
            null                      // 纯同向行，无需 bidi
        }

        ascent[index] = bidi
        descent[index] = true
        // Bidi 持有 buffer 时不能再复用它
        if (bidi != null) {
            val cached = this.chars as CharArray?
            buffer = if (buffer === cached) null else cached
        }
        this.chars = buffer
        return bidi
    }

    suspend fun recordUnlock(
        timestamp: Long,
        reasonId: Long? = null,
        isCustom: Boolean = false,
        customText: String? = null,
        applied: Boolean = false
    ) {
        // Custom text that is null or blank after trimming is stored as null, and so is its key.
        var text: String? = if (customText != null) customText.trim() else null
        if (text == null || text.length <= 0) {
            text = null
        }
        val events = bounds as EventDao
        // The key comes from ReasonKeys.keyOf; an empty key is also stored as null.
        var key: String? = if (text != null) ReasonKeys.keyOf(text) else null
        if (key == null || key.length <= 0) {
            key = null
        }
        DbCalls.perform(
            InsertUnlockEvent(reasonId, isCustom, text, key, applied, timestamp, null),
            events.db,
            false,
            true
        )
    }

    /**
     * The new instance shares these five maps with this one rather than copying them.
     */
    fun build(): TextLayoutRuns {
        return TextLayoutRuns(
            layout as HashMap<*, *>,
            bounds as HashMap<*, *>,
            ascent as HashMap<*, *>,
            descent as HashMap<*, *>,
            chars as HashMap<*, *>
        )
    }

    /**
     * Wraps the provider and registers it; registering a different provider for the same class
     * throws.
     */
    fun contextual(kClass: ClassRef, provider: (Any?) -> Any?) {
        registerContextual(this, kClass, TypeArgsProvider(provider))
    }

    /**
     * Action 0 creates a reason from the group label and moves all of the group's events to it;
     * actions 1 and 2 only record an outcome, accepted or not, with the event count.
     */
    suspend fun applyUnlock(group: PendingGroup, action: GroupAction) {
        val offers = ascent as OfferDao
        when (action.ordinal) {
            0 -> {
                val reasonId = (resolveEvent(group.label, null, null, true) as Number).toLong()
                val events = bounds as EventDao
                val ids = group.eventIds
                // One placeholder per id, e.g. three ids give "IN (?,?,?)"; the custom text and
                // key are cleared because the event now points at a real reason.
                val builder = StringBuilder(
                    "UPDATE unlock_event SET reasonId = ?, customText = NULL, customKey = NULL WHERE id IN ("
                )
                val size = ids.size
                for (index in 0 until size) {
                    builder.append("?")
                    if (index < size - 1) {
                        builder.append(",")
                    }
                }
                val sql = builder.append(")").toString()
                DbCalls.perform(UpdateReason(sql, reasonId, ids, null), events.db, false, true)
                // The outcome is recorded after the update, with the group's key and size.
                offers.record(OfferOutcome(group.key, group.eventIds.size, true))
            }
            1 -> offers.record(OfferOutcome(group.key, group.eventIds.size, false))
            2 -> offers.record(OfferOutcome(group.key, group.eventIds.size, true))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Reloads events, offers and reasons on every call and returns the first combined group whose
     * key matches the name's key, or null.
     */
    suspend fun findByName(name: String): Any? {
        val key = ReasonKeys.keyOf(name)
        val events = bounds as EventDao
        val rows = DbCalls.perform(DaoQuery(2, null, 12.toByte()), events.db, true, false) as List<*>
        val grouped = ReasonKeys.group(rows)
        val offers = ascent as OfferDao
        val offerRows = DbCalls.perform(DaoQuery(2, null, 1.toByte()), offers.db, true, false) as List<*>
        val reasons = layout as ReasonDao
        val reasonRows = DbCalls.perform(DaoQuery(2, null, 3.toByte()), reasons.db, true, false) as List<*>
        for (item in ReasonKeys.combine(grouped, offerRows, reasonRows)) {
            if ((item as PendingGroup).key == key) {
                return item
            }
        }
        return null
    }

    fun observeEvent(id: Long): QueryStream {
        return QueryStreams.create((bounds as EventDao).db, arrayOf("unlock_event"), EventQuery(id, null, 5.toByte()))
    }

    /**
     * Under the lock it swaps the active and spare buffers, resets the count to 0 in the next
     * generation, passes each awaiter taken out to onEach, then clears it to serve as the next
     * spare.
     */
    fun sendFrame(onEach: (Any?) -> Any?) {
        synchronized(layout as Any) {
            // 交换当前与备用的等待者列表
            val awaiters = descent as ObjectBuffer
            // After the swap, awaiters added during onEach go into the fresh buffer and wait for
            // the next frame.
            descent = chars as ObjectBuffer
            chars = awaiters
            val counter = ascent as AtomicState
            var current: Int
            do {
                current = counter.get()
            } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
            val count = awaiters.count
            for (i in 0 until count) {
                onEach(awaiters.get(i))
            }
            awaiters.clear()
        }
    }

    /* ---------- 坐标变换 ---------- */
    fun getHorizontal(off: Int, primary: Boolean): Float {
        val layout = this.layout as Layout
        val line = layout.getLineForOffset(off)
        // Clamps the offset to the end of its line before asking the layout for a horizontal
        // position.
        val safe = min(off, layout.getLineEnd(line))
        return if (primary) layout.getPrimaryHorizontal(safe)
        else                 layout.getSecondaryHorizontal(safe)
    }

    /**
     * Only an RTL request at a line boundary strictly inside the text takes the bidi path; every
     * other case falls back to getHorizontal.
     */
    fun getCursorX(offset: Int, fromSpaces: Boolean, rtl: Boolean): Float {
        val layout = this.layout as Layout
        if (!rtl) return getHorizontal(offset, fromSpaces)
        val line = LayoutLines.lineOf(layout, offset, rtl)
        val start = layout.getLineStart(line)
        val end = layout.getLineEnd(line)
        if (offset != start && offset != end) return getHorizontal(offset, fromSpaces)
        if (offset == 0 || offset == layout.text.length) return getHorizontal(offset, fromSpaces)

        val p = findLineIndex(offset, rtl)
        // Paragraph direction is read at the paragraph's first line; -1 is right-to-left.
        var isRtlParagraph = layout.getParagraphDirection(layout.getLineForOffset(getLineStart(p))) == -1

        // 跳过行尾空格
        val lineEndTrimmed = findNonSpace(end, start)
        val lineStart = getLineStart(p)

        // The Bidi was built from paragraph text, so line offsets are made paragraph-relative
        // before createLineBidi.
        val lineRangeStart = start - lineStart
        val lineRangeEnd = lineEndTrimmed - lineStart

        val bidi = getBidi(p)
        val lineBidi = bidi?.createLineBidi(lineRangeStart, lineRangeEnd)

        // With one direction the cursor goes to an edge. Example: LTR paragraph and LTR first char
        // with fromSpaces false flips the flag to true, so the line start maps to getLineLeft and
        // the line end to getLineRight.
        if (lineBidi == null || lineBidi.runCount == 1) {
            val isRtl = layout.isRtlCharAt(start)
            if (fromSpaces || (isRtlParagraph == isRtl)) {
                isRtlParagraph = !isRtlParagraph
            }
            val atLeft = if (offset == start) isRtlParagraph else !isRtlParagraph
            if (atLeft) {
                return layout.getLineLeft(line)
            } else {
                return layout.getLineRight(line)
            }
        }
        val runCount = lineBidi.runCount

        // Runs hold absolute offsets and mark RTL where the embedding level is odd.
        val runs = Array(runCount) { i ->
            BidiRun(
                lineBidi.getRunStart(i) + start,
                lineBidi.getRunLimit(i) + start,
                lineBidi.getRunLevel(i) % 2 == 1
            )
        }
        val levels = ByteArray(lineBidi.runCount) { i -> lineBidi.getRunLevel(i).toByte() }
        // Reorders the runs array into visual left-to-right order using the run levels.
        Bidi.reorderVisually(levels, 0, runs, 0, runCount)

        // At the line start the cursor sits beside the run that begins there; its visual neighbour
        // decides the x.
        if (offset == start) {
            var runIndex = -1
            for (i in runs.indices) {
                if (runs[i].start == offset) {
                    runIndex = i
                    break
                }
            }
            val run = runs[runIndex]
            // 用 fromSpaces 修正 LEFT/RIGHT affinity
            if (fromSpaces || (isRtlParagraph == run.isRtl)) {
                isRtlParagraph = !isRtlParagraph
            }

            // The first visual run with RTL affinity uses the line's left edge and the last with
            // LTR uses the right; otherwise the start of the visual neighbour on the affinity side
            // is used.
            return if (runIndex == 0 && isRtlParagraph) {
                layout.getLineLeft(line)
            } else if (runIndex == runCount - 1 && !isRtlParagraph) {
                layout.getLineRight(line)
            } else if (isRtlParagraph) {
                layout.getPrimaryHorizontal(runs[runIndex - 1].start)
            } else {
                layout.getPrimaryHorizontal(runs[runIndex + 1].start)
            }
        }

        // Offsets in trailing whitespace move back to the trimmed end so they can match a run end.
        val cursorOffset = if (offset > lineEndTrimmed) {
            findNonSpace(offset, start)
        } else {
            offset
        }
        var runIndex = -1
        for (i in runs.indices) {
            if (runs[i].end == cursorOffset) {
                runIndex = i
                break
            }
        }
        val run = runs[runIndex]
        // Here the flag flips when the directions differ, the reverse of the line-start case.
        if (!fromSpaces && (isRtlParagraph != run.isRtl)) {
            isRtlParagraph = !isRtlParagraph
        }

        if (runIndex == 0 && isRtlParagraph) {
            return layout.getLineLeft(line)
        } else if (runIndex == runCount - 1 && !isRtlParagraph) {
            return layout.getLineRight(line)
        } else if (isRtlParagraph) {
            return layout.getPrimaryHorizontal(runs[runIndex - 1].end)
        } else {
            return layout.getPrimaryHorizontal(runs[runIndex + 1].end)
        }
    }

    // --- 工具：定位偏移属于第几段 ----------------------------------
    fun findLineIndex(offset: Int, leftEdge: Boolean): Int {
        val bounds = this.bounds as ArrayList<Int>
        // binarySearch 返回 >= 0 表示找到；负数 = -(插入点)-1
        val idx = bounds.binarySearch(offset)
        var line = if (idx >= 0) idx + 1 else -(idx + 1)

        // 处理 “位于换行符上” 并且请求 leftEdge = true 的情况：落回前一段
        if (leftEdge && line > 0 && offset == bounds[line - 1]) {
            line -= 1
        }
        return line
    }

    /**
     * A paragraph starts where the previous one ends, since bounds holds exclusive ends.
     */
    fun getLineStart(index: Int): Int = if (index == 0) 0 else (bounds as ArrayList<Int>)[index - 1]

    /**
     * Merges another module's five maps into this one. Registering an equal value again is allowed
     * and a different one throws; entries merged before a throw stay in place.
     */
    fun include(other: TextLayoutRuns) {
        for ((key, value) in other.layout as Map<*, *>) {
            val kClass = key as ClassRef
            // Only these two provider kinds are accepted; any other value throws.
            if (value is ArglessProvider) {
                registerContextual(this, kClass, ArglessProvider(value.serializer))
                continue
            }
            if (value is TypeArgsProvider) {
                contextual(kClass, value.provider)
                continue
            }
            throw NoWhenBranchMatchedException()
        }
        for ((baseKey, subMap) in other.bounds as Map<*, *>) {
            val base = baseKey as ClassRef
            for ((subKey, serializerValue) in subMap as Map<*, *>) {
                val subclass = subKey as ClassRef
                val serializer = serializerValue as Serializer
                // Each subclass serializer is indexed both by class and by serial name under its
                // base class, and the two checks below keep those indexes consistent.
                val serialName = serializer.descriptor().serialName()
                val polymorphic = bounds as HashMap<Any?, Any?>
                val byClass = polymorphic.getOrPut(base) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
                val named = descent as HashMap<Any?, Any?>
                val byName = named.getOrPut(base) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
                val previous = byClass[subclass] as Serializer?
                if (previous != null && previous != serializer) {
                    throw SerializationError("Serializer for $subclass already registered in the scope of $base", 0)
                }
                // A serial name already taken by a different serializer is reported with the
                // clashing class when one is found in the by-class index, otherwise as a name with
                // no class.
                val previousByName = byName[serialName] as Serializer?
                if (previousByName != null && previousByName != serializer) {
                    val clash = byClass.entries.firstOrNull { it.value === previousByName }
                    if (clash != null) {
                        val clashClass = clash.key as ClassRef?
                        if (clashClass != null) {
                            throw IllegalArgumentException(
                                "Multiple polymorphic serializers in a scope of '" + base +
                                    "' have the same serial name '" + serialName + "': " + serializer +
                                    " for '" + subclass + "' and " + previousByName + " for '" + clashClass + "'"
                            )
                        }
                    }
                    throw IllegalStateException(
                        "Name " + serialName + " is registered in the module but no Kotlin class is associated with it."
                    )
                }
                byClass[subclass] = serializer
                byName[serialName] = serializer
            }
        }
        // Default providers are keyed by class, with serializer providers in ascent and
        // deserializer providers in chars.
        for ((keyValue, providerValue) in other.ascent as Map<*, *>) {
            val kClass = keyValue as ClassRef
            val provider = providerValue as (Any?) -> Any?
            val defaults = ascent as HashMap<Any?, Any?>
            val existing = defaults[kClass] as ((Any?) -> Any?)?
            if (existing != null && existing != provider) {
                throw IllegalArgumentException("Default serializers provider for $kClass is already registered: $existing")
            }
            defaults[kClass] = provider
        }
        for ((keyValue, providerValue) in other.chars as Map<*, *>) {
            val kClass = keyValue as ClassRef
            val provider = providerValue as (Any?) -> Any?
            val defaults = chars as HashMap<Any?, Any?>
            val existing = defaults[kClass] as ((Any?) -> Any?)?
            if (existing != null && existing != provider) {
                throw IllegalArgumentException("Default deserializers provider for $kClass is already registered: $existing")
            }
            defaults[kClass] = provider
        }
    }

    /**
     * Walks back from offset while the previous char is whitespace, stopping at start. Example:
     * "ab  " with offset 4 and start 0 gives 2. Tabs are not skipped.
     */
    fun findNonSpace(offset: Int, start: Int): Int {
        var offset = offset
        val text = (layout as Layout).text
        while (offset > start) {
            when (text[offset - 1]) {
                ' ', '\n', '\u1680', '\u205f', '\u3000' -> offset--
                else -> {
                    // U+2000..U+200A 中除 U+2007 外都视为空白
                    if (text[offset - 1].code in 0x2000..0x200a && text[offset - 1] != '\u2007') {
                        offset--
                    } else {
                        return offset
                    }
                }
            }
        }
        return offset
    }

    /**
     * Runs two separate writes in order: event reassignment involving both ids, then the
     * ReasonWrite on old.
     */
    suspend fun mergeReason(old: Reason, replacement: Reason) {
        val events = bounds as EventDao
        DbCalls.perform(ReassignEvents(replacement.id, old.id, null, 1.toByte()), events.db, false, true)
        val reasons = layout as ReasonDao
        DbCalls.perform(ReasonWrite(reasons, old, null, 0.toByte()), reasons.db, false, true)
    }

    /**
     * Ranks existing reasons by scores of the event links for reference, and ranks pending groups
     * whose key matches no existing reason text. It returns the sorted reasons with the group
     * labels in score order.
     */
    suspend fun loadRanked(ranker: Ranker, reference: Long): SortedReasons {
        val events = bounds as EventDao
        val reasonDao = layout as ReasonDao
        val reasons = DbCalls.perform(DaoQuery(2, null, 3.toByte()), reasonDao.db, true, false) as List<*>
        val rows = DbCalls.perform(EventQuery(reference, null, 6.toByte()), events.db, true, false) as Iterable<*>
        val links = rows.map {
            val row = it as LongPairRow
            Pair(row.key, row.value)
        }
        val groupRows = DbCalls.perform(DaoQuery(2, null, 12.toByte()), events.db, true, false) as List<*>
        val grouped = ReasonKeys.group(groupRows)
        val takenKeys = reasons.map { ReasonKeys.keyOf((it as Reason).text) }.toSet()
        val remaining = grouped.filter { !takenKeys.contains((it as PendingGroup).key) }
        val valuePairs = ArrayList<Any?>()
        for (item in remaining) {
            val group = item as PendingGroup
            // Each group value becomes a (key, value) pair, so groups are scored in the same form
            // as the reason links.
            val pairs = group.values.map { Pair(group.key, (it as Number).toLong()) }
            valuePairs.addAll(pairs)
        }
        val groupScores = ranker.score(valuePairs)
        val groupOrder = ScoreComparator(ScoreLookup(groupScores, 1.toByte()), groupScores, 1.toByte())
        val labels = remaining.sortedWith(ChainedOrdering(groupOrder, 6.toByte())).map { (it as PendingGroup).label }
        val reasonScores = ranker.score(links)
        val reasonOrder = ScoreComparator(ScoreLookup(reasonScores, 0.toByte()), reasonScores, 0.toByte())
        val sorted = reasons.sortedWith(ChainedOrdering(reasonOrder, 5.toByte()))
        return SortedReasons(sorted, labels)
    }

    /**
     * Inserts the defaults only when the count is 0, so repeated calls after seeding do nothing.
     */
    suspend fun seedReasons(source: ReasonSource) {
        val reasons = layout as ReasonDao
        val count = DbCalls.perform(DaoQuery(2, null, 4.toByte()), reasons.db, true, false)
        // 表为空时写入默认原因
        if ((count as Number).toInt() == 0) {
            val defaults = source.load() as List<*>
            DbCalls.perform(BatchWrite(reasons, defaults, null, 21.toByte()), reasons.db, false, true)
        }
    }

    /**
     * Stores the value, then publishes it to the flow registered under the key in ascent and to
     * the one in descent, when present.
     */
    fun put(value: Any?, key: String) {
        (layout as LinkedHashMap<String, Any?>)[key] = value
        val flow = (ascent as LinkedHashMap<*, *>)[key] as MutableValue?
        if (flow != null) {
            (flow as ValueFlow).publish(value)
        }
        val other = (descent as LinkedHashMap<*, *>)[key] as MutableValue?
        if (other != null) {
            (other as ValueFlow).publish(value)
        }
    }

    companion object {
        /**
         * Throws when the class already has a different provider; registering an equal provider
         * again just overwrites it.
         */
        @JvmStatic
        fun registerContextual(builder: TextLayoutRuns, kClass: ClassRef, provider: ContextualProvider) {
            val map = builder.layout as HashMap<Any?, Any?>
            val existing = map[kClass] as ContextualProvider?
            if (existing != null && existing != provider) {
                throw SerializationError(
                    "Contextual serializer or serializer provider for $kClass already registered in this module",
                    0
                )
            }
            map[kClass] = provider
            val javaClass = kClass.jClass
            javaClass.isInterface
        }
    }
}
