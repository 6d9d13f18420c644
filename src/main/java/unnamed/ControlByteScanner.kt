/*
 * Walks a scatter table lazily as a suspending sequence step, yielding one item for each occupied
 * slot and pausing after each one. The kind picks what is read and yielded: 0 yields a MapEntry of
 * key and value from a MapView's map, 1 yields its keys, 2 yields the elements of a SetView's set,
 * and any other kind yields the values of the ScatterTable behind a MapValues. invoke builds a
 * fresh instance through create, which stores the SequenceEmitter in collector, and then runs the
 * first step. Each step reads metadata words eight control bytes at a time and saves its cursor in
 * the fields. It then hands the item to emit and returns the suspension marker, so the next resume
 * reloads the cursor and continues one slot further on.
 */
package unnamed

/** Walks the metadata words of a scatter table and emits the content of each occupied slot. */
class ControlByteScanner(
    @JvmField val source: Any?,
    completion: ContinuationBase?,
    @JvmField val kind: Byte
) : RestrictedLambdaBase(completion), TwoArgFunction {
    /**
     * Saved scan cursor, written just before each emit and read back on resume. It holds the
     * metadata words, the index of the last group, the current group and slot, the slot limit for
     * that group, and the unconsumed rest of the current word.
     */
    @JvmField var controlWords: LongArray? = null
    @JvmField var lastGroup = 0
    @JvmField var groupIndex = 0
    @JvmField var slotCount = 0
    @JvmField var slotIndex = 0
    @JvmField var bits = 0L
    /**
     * Set on the first emit. invokeSuspend uses it to choose between restoring the cursor and
     * starting a fresh scan from group 0.
     */
    @JvmField var started = false
    @JvmField var collector: Any? = null
    /**
     * Holds the MapView for kind 0 and the key, element or value array for the other kinds. A
     * resumed step indexes into it without going back to source.
     */
    @JvmField var table: Any? = null

    /**
     * Makes a new scanner of the same kind over the same source, with value as its collector. The
     * cast throws ClassCastException when source is not the type that the kind expects.
     */
    override fun create(completion: ContinuationBase?, value: Any?): ContinuationBase =
        when (kind.toInt()) {
            0 -> ControlByteScanner(source as MapView, completion, 0).also { it.collector = value }
            1 -> ControlByteScanner(source as MapView, completion, 1).also { it.collector = value }

            2 -> ControlByteScanner(source as SetView, completion, 2).also { it.collector = value }
            else -> ControlByteScanner(source as MapValues, completion, 3).also { it.collector = value }
        }

    /**
     * first must be the SequenceEmitter and second the completion. Every kind takes the same path:
     * the new instance's first step runs with Unit as its result.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val emitter = first as SequenceEmitter?
        val completion = second as ContinuationBase?
        return when (kind.toInt()) {
            0 -> (create(completion, emitter) as ControlByteScanner).invokeSuspend(UnitValue.INSTANCE)
            1 -> (create(completion, emitter) as ControlByteScanner).invokeSuspend(UnitValue.INSTANCE)
            2 -> (create(completion, emitter) as ControlByteScanner).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(completion, emitter) as ControlByteScanner).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    /**
     * Runs one step: it either finds the first occupied slot from scratch or moves past the one
     * emitted last. It then emits that slot's item and returns the suspension marker. Returning
     * Unit instead means no occupied slot is left, and that ends the sequence.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.INSTANCE
        val source = this.source
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val resumed = this.started
                var slot = 0
                var count = 0
                var word = 0L
                var group = 0
                var last = 0
                lateinit var words: LongArray
                lateinit var view: MapView
                lateinit var emitter: SequenceEmitter
                run found@{
                    run scan@{
                        if (resumed) {
                            if (resumed) {
                                // The cursor is restored exactly as saved, so word still holds the
                                // emitted slot's control byte in its low eight bits. The shift
                                // below therefore moves to the slot after it.
                                slot = this.slotIndex
                                count = this.slotCount
                                word = this.bits
                                group = this.groupIndex
                                last = this.lastGroup
                                // Not null here, because started only becomes true after
                                // controlWords has been written in the same step.
                                words = this.controlWords!!
                                view = this.table as MapView
                                emitter = this.collector as SequenceEmitter
                                CommonUtils.throwOnFailure(result)
                                // Move on to the next occupied slot of the current group
                                do {
                                    word = word shr 8
                                    // When a group runs out, a full group (count 8) hands over to
                                    // the scan loop at the next group, while the shorter last
                                    // group ends the sequence. Example: at slot 7 of group 0 with
                                    // last 2, slot becomes 8, group becomes 1, and the scan loop
                                    // reads words[1].
                                    if (++slot >= count) {
                                        if (count == 8 && group != last) {
                                            group++
                                            return@scan
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CommonUtils.throwOnFailure(result)
                        emitter = this.collector as SequenceEmitter
                        view = source as MapView
                        words = view.map.metadata
                        // Groups run from 0 to words.size - 2. Example: three metadata words give
                        // last 1 and two groups; a single word gives -1, so the sequence is empty.
                        last = words.size - 2
                        if (last < 0) {
                            return outcome
                        }
                        group = 0
                    }
                    // A control byte below 0x80 marks a full slot; groups with no full slot are skipped
                    while (true) {
                        word = words[group]
                        // If the masked word equals the constant, the whole group is passed over
                        // without reading its bytes. Otherwise its bytes are tested from the
                        // lowest to the highest.
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slot = 0
                            // count is 8 for every group before last, and 7 for last itself.
                            // Example: with group 1 and last 2, (1 - 2).inv() is 0, which shifts
                            // to 0; with group 2 and last 2, 0.inv() is -1, and its top bit
                            // shifted down gives 1.
                            count = 8 - ((group - last).inv() ushr 31)
                            while (slot < count) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                // Shifting right by 8 brings the next slot's byte into the low
                                // bits, so the number of shifts always equals slot.
                                word = word shr 8
                                slot++
                            }
                            // Finishing the 7-slot last group without finding a full slot ends the
                            // sequence.
                            if (count != 8) {
                                return outcome
                            }
                        }
                        // Also catches a last group that the mask test skipped, which never
                        // reaches the check above.
                        if (group == last) {
                            return outcome
                        }
                        group++
                    }
                }
                // Each group covers eight consecutive array positions, so group 2, slot 5 maps to
                // index 21 of the keys and values arrays.
                val index = (group shl 3) + slot
                val scatter = view.map
                val entry = MapEntry(scatter.keys[index], scatter.values[index], 1)
                // The cursor must be saved before emit. After emit the step returns, and the next
                // resume rebuilds every local from these fields.
                this.collector = emitter
                this.table = view
                this.controlWords = words
                this.lastGroup = last
                this.groupIndex = group
                this.bits = word
                this.slotCount = count
                this.slotIndex = slot
                this.started = true
                // The item goes to the emitter with this instance as the continuation to resume.
                // The step then reports suspension.
                emitter.emit(this, entry)
                outcome = suspended
                return outcome
            }
            // Same scan as kind 0, but the key array is kept in table and only the key at each
            // occupied slot is emitted.
            1 -> {
                val resumed = this.started
                var slot = 0
                var count = 0
                var word = 0L
                var group = 0
                var last = 0
                lateinit var words: LongArray
                lateinit var keys: Array<*>
                lateinit var emitter: SequenceEmitter
                run found@{
                    run scan@{
                        if (resumed) {
                            if (resumed) {
                                slot = this.slotIndex
                                count = this.slotCount
                                word = this.bits
                                group = this.groupIndex
                                last = this.lastGroup
                                words = this.controlWords!!
                                keys = this.table as Array<*>
                                emitter = this.collector as SequenceEmitter
                                CommonUtils.throwOnFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= count) {
                                        if (count == 8 && group != last) {
                                            group++
                                            return@scan
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CommonUtils.throwOnFailure(result)
                        emitter = this.collector as SequenceEmitter
                        // Keys and metadata are read from the MapView's map only on the first
                        // step. Later steps use the references saved in table and controlWords.
                        val scatter = (source as MapView).map
                        keys = scatter.keys
                        words = scatter.metadata
                        last = words.size - 2
                        if (last < 0) {
                            return outcome
                        }
                        group = 0
                    }
                    while (true) {
                        word = words[group]
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slot = 0
                            count = 8 - ((group - last).inv() ushr 31)
                            while (slot < count) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (count != 8) {
                                return outcome
                            }
                        }
                        if (group == last) {
                            return outcome
                        }
                        group++
                    }
                }
                val key = keys[(group shl 3) + slot]
                this.collector = emitter
                this.table = keys
                this.controlWords = words
                this.lastGroup = last
                this.groupIndex = group
                this.bits = word
                this.slotCount = count
                this.slotIndex = slot
                this.started = true
                emitter.emit(this, key)
                outcome = suspended
                return outcome
            }
            // Same scan over a SetView's set, saving its element array in table and emitting each
            // element.
            2 -> {
                val resumed = this.started
                var slot = 0
                var count = 0
                var word = 0L
                var group = 0
                var last = 0
                lateinit var words: LongArray
                lateinit var elements: Array<*>
                lateinit var emitter: SequenceEmitter
                run found@{
                    run scan@{
                        if (resumed) {
                            if (resumed) {
                                slot = this.slotIndex
                                count = this.slotCount
                                word = this.bits
                                group = this.groupIndex
                                last = this.lastGroup
                                words = this.controlWords!!
                                elements = this.table as Array<*>
                                emitter = this.collector as SequenceEmitter
                                CommonUtils.throwOnFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= count) {
                                        if (count == 8 && group != last) {
                                            group++
                                            return@scan
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CommonUtils.throwOnFailure(result)
                        emitter = this.collector as SequenceEmitter
                        val scatter = (source as SetView).set
                        elements = scatter.elements
                        words = scatter.metadata
                        last = words.size - 2
                        if (last < 0) {
                            return outcome
                        }
                        group = 0
                    }
                    while (true) {
                        word = words[group]
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            slot = 0
                            count = 8 - ((group - last).inv() ushr 31)
                            while (slot < count) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (count != 8) {
                                return outcome
                            }
                        }
                        if (group == last) {
                            return outcome
                        }
                        group++
                    }
                }
                val element = elements[(group shl 3) + slot]
                this.collector = emitter
                this.table = elements
                this.controlWords = words
                this.lastGroup = last
                this.groupIndex = group
                this.bits = word
                this.slotCount = count
                this.slotIndex = slot
                this.started = true
                emitter.emit(this, element)
                outcome = suspended
                return outcome
            }
            else -> {
                val resumed = this.started
                var slot = 0
                var count = 0
                var word = 0L
                var group = 0
                var last = 0
                lateinit var words: LongArray
                lateinit var values: Array<*>
                lateinit var emitter: SequenceEmitter
                run found@{
                    run scan@{
                        if (resumed) {
                            if (resumed) {
                                slot = this.slotIndex
                                count = this.slotCount
                                word = this.bits
                                group = this.groupIndex
                                last = this.lastGroup
                                words = this.controlWords!!
                                values = this.table as Array<*>
                                emitter = this.collector as SequenceEmitter
                                CommonUtils.throwOnFailure(result)
                                do {
                                    word = word shr 8
                                    if (++slot >= count) {
                                        if (count == 8 && group != last) {
                                            group++
                                            return@scan
                                        }
                                        return outcome
                                    }
                                } while ((word and 0xffL) >= 128L)
                                return@found
                            }
                            Checks.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        CommonUtils.throwOnFailure(result)
                        emitter = this.collector as SequenceEmitter
                        val scatter = (source as MapValues).backingMap as ScatterTable
                        values = scatter.values
                        words = scatter.metadata
                        last = words.size - 2
                        if (last < 0) {
                            return outcome
                        }
                        group = 0
                    }
                    while (true) {
                        word = words[group]
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            count = 8 - ((group - last).inv() ushr 31)
                            slot = 0
                            while (slot < count) {
                                if ((word and 0xffL) < 128L) {
                                    return@found
                                }
                                word = word shr 8
                                slot++
                            }
                            if (count != 8) {
                                return outcome
                            }
                        }
                        if (group == last) {
                            return outcome
                        }
                        group++
                    }
                }
                val value = values[(group shl 3) + slot]
                this.collector = emitter
                this.table = values
                this.controlWords = words
                this.lastGroup = last
                this.groupIndex = group
                this.bits = word
                this.slotCount = count
                this.slotIndex = slot
                this.started = true
                emitter.emit(this, value)
                outcome = suspended
                return outcome
            }
        }
    }
}
