/*
 * Composable containers that follow one restart-group pattern. Each function opens a group, packs
 * per-argument change bits into flag words, and either runs its body or skips to the group end. It
 * then registers a restart block that captures the original arguments so the composer can call it
 * again. labeledContent wraps its content in a BorderedContainer lambda and hands it to
 * wrappedContent, which opens a dialog through CoroutineLauncher.dialog. mirrorForRtl swaps the
 * layout direction for its content.
 */
package unnamed;

public abstract class ComposeDefaults {
    /**
     * Built from KotlinIntrinsics.uniformPadding(16.0f) when the class initialises.
     */
    public static final ContentPadding DEFAULT_PADDING;

    static {
        KotlinIntrinsics.uniformPadding(16.0f);
        DEFAULT_PADDING = KotlinIntrinsics.uniformPadding(16.0f);
    }

    public static final void animatedContainer(ComposableContent content, Modifier modifier, ComposableFunction firstSlot, ComposableFunction secondSlot, SurfaceShape shape, long color, long color1, long color2, long color3, long color4, Composer composer, int changed) {
        // The fixed key identifies this call site; the group is closed by endRestartGroup after
        // both branches.
        composer.startRestartGroup(1378716401);
        // Bit flags recording which arguments changed since the last composition.
        int flags = changed | 0x30 | (composer.changedInstance(null) ? 256 : 128) | (composer.changedInstance(firstSlot) ? 2048 : 1024)
                | (composer.changedInstance(secondSlot) ? 16384 : 8192) | (composer.changed(shape) ? 131072 : 65536)
                | (composer.changedLong(color) ? 1048576 : 524288) | (composer.changedFloat(0.0f) ? 8388608 : 4194304)
                | (composer.changedLong(color1) ? 67108864 : 33554432) | (composer.changedLong(color2) ? 536870912 : 268435456);
        // Each argument owns a pair of bits: the higher bit is set when the composer reports a
        // change and the lower bit when it does not, so a changed color3 contributes 4 and an
        // unchanged one 2.
        int flags2 = (composer.changedLong(color3) ? 4 : 2) | (composer.changedLong(color4) ? 32 : 16);
        Modifier usedModifier;
        // The body is skipped only when shouldExecute, given the low bit and the masked comparison
        // of both flag words, declines.
        if (composer.shouldExecute(flags & 1, (flags & 0x12492493) != 306783378 || (flags2 & 0x13) != 18)) {
            // The SlotLayout lambda is remembered under a fixed key, so recomposition reuses the
            // stored instance instead of allocating a new one.
            ComposableContent body = ComposableLambdas.rememberLambda(-652798794, new SlotLayout(firstSlot, secondSlot, color2, color3, color4, color1, content), composer);
            // Shifting moves the caller's flag pairs into the positions Surfaces.surface reads;
            // the constant 104 is passed through unchanged.
            int shifted = flags >> 12;
            EmptyModifier empty = EmptyModifier.INSTANCE;
            Surfaces.surface(empty, shape, color, 0L, 0.0f, body, composer, shifted & 0x380 | (shifted & 0x70 | 0xc00006) | flags >> 9 & 0xe000, 104);
            // The restart block records EmptyModifier when the body ran and the caller's modifier
            // when it was skipped.
            usedModifier = empty;
        } else {
            composer.skipToGroupEnd();
            usedModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The block captures the raw changed value rather than the computed flags, so a
            // restart recomputes them.
            scope.updateBlock = new AnimatedContainerRestart(content, usedModifier, firstSlot, secondSlot, shape, color, color1, color2, color3, color4, changed);
        }
    }

    public static final void mirrorForRtl(float f, ComposableContent content, Composer composer, int changed) {
        composer.startRestartGroup(-917637668);
        // Only the 8.0f constant and f are compared; the content lambda is not checked.
        int flags = (composer.changedFloat(8.0f) ? 4 : 2) | changed | (composer.changedFloat(f) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            ProvidableLocal local = CompositionLocals.LAYOUT_DIRECTION;
            Direction direction = (Direction) composer.consume(local);
            int ordinal = direction.ordinal();
            Direction mirrored;
            // Ordinal 0 becomes Rtl and ordinal 1 becomes Ltr; any other ordinal goes to
            // TransferCurve.throwNotImplemented.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    TransferCurve.throwNotImplemented();
                    return;
                }
                mirrored = Direction.Ltr;
            } else {
                mirrored = Direction.Rtl;
            }
            // The content is run under the swapped direction, and MirroredContent also receives f
            // and the original direction.
            CoroutineLauncher.provideLocals(local.provides(mirrored), ComposableLambdas.rememberLambda(-1986402020, new MirroredContent(f, direction, content, (byte) 0), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new MirrorForRtlRestart(f, content, changed, (byte) 0);
        }
    }

    public static final void labeledContent(ValueSupplier onDismiss, ComposableContent content, Modifier modifier, ComposableFunction firstSlot, ComposableFunction secondSlot, ComposableFunction thirdSlot, SurfaceShape shape, long color, long color1, long color2, long color3, WindowOptions options, Composer composer, int changed, int changed1) {
        composer.startRestartGroup(-867616355);
        // Bit flags recording which arguments changed since the last composition.
        int flags;
        // The composer is asked about an argument only when the caller left that argument's bits
        // at zero. For example, with changed & 6 nonzero, onDismiss is taken as reported by the
        // caller.
        if ((changed & 6) == 0) {
            flags = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changedInstance(content) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changed(modifier) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(firstSlot) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composer.changedInstance(null) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            flags |= composer.changedInstance(secondSlot) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            flags |= composer.changedInstance(thirdSlot) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            flags |= composer.changed(shape) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            flags |= composer.changedLong(color) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            flags |= composer.changedLong(color1) ? 536870912 : 268435456;
        }
        int flags2;
        if ((changed1 & 6) == 0) {
            flags2 = changed1 | (composer.changedLong(color2) ? 4 : 2);
        } else {
            flags2 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            flags2 |= composer.changedLong(color3) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            flags2 |= composer.changedFloat(0.0f) ? 256 : 128;
        }
        // The third flag word adds the options bits at 0xc00 unless the caller already supplied
        // them.
        int flags3 = (changed1 & 0xc00) == 0 ? flags2 | (composer.changed(options) ? 2048 : 1024) : flags2;
        if (composer.shouldExecute(flags & 1, (flags & 0x12492493) != 306783378 || (flags3 & 0x493) != 1170)) {
            // flags & 0xe keeps the onDismiss bits. Modifier bits at 0x180 shift down 3 to 0x30,
            // options bits at 0xc00 shift down 3 to 0x180, and 0xc00 fills the content slot so
            // wrappedContent does not compare the remembered lambda.
            wrappedContent(onDismiss, modifier, options, ComposableLambdas.rememberLambda(527420759, new BorderedContainer(secondSlot, thirdSlot, shape, color, color1, color2, color3, content, firstSlot), composer), composer,
                    flags & 0xe | 0xc00 | flags >> 3 & 0x70 | flags3 >> 3 & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LabeledContentRestart(onDismiss, content, modifier, firstSlot, secondSlot, thirdSlot, shape, color, color1, color2, color3, options, changed, changed1);
        }
    }

    /**
     * The dialog's content is a WrappedContentBody lambda that applies modifier around content.
     */
    public static final void wrappedContent(ValueSupplier onDismiss, Modifier modifier, WindowOptions options, ComposableContent content, Composer composer, int changed) {
        composer.startRestartGroup(24925658);
        // Bit flags recording which arguments changed since the last composition.
        int flags;
        // Same caller-first rule as labeledContent: nonzero caller bits for a slot skip the
        // composer comparison.
        if ((changed & 6) == 0) {
            flags = (composer.changedInstance(onDismiss) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changed(options) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            // Options bits at 0x180 shift down 3 to 0x30, the slot of dialog's second argument;
            // onDismiss keeps 0xe, and 0x180 fills the lambda slot.
            CoroutineLauncher.dialog(onDismiss, options, ComposableLambdas.rememberLambda(784693091, new WrappedContentBody(modifier, content), composer), composer, flags >> 3 & 0x70 | (flags & 0xe | 0x180));
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures the caller's changed value so the restarted call recomputes the flags.
            scope.updateBlock = new WrappedContentRestart(onDismiss, modifier, options, content, changed, (byte) 0);
        }
    }
}
