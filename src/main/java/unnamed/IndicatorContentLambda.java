/*
 * Renders one of four Compose bodies, chosen by the variant byte, from five captured objects plus
 * a shared MutableState, using the composer and change flags given to invoke. Each body first asks
 * the composer whether to run and otherwise skips to the end of its group. Handlers are cached
 * with the remembered-value pattern. Layout nodes are emitted by opening a reusable node and
 * setting its measure policy, locals, key hash and modifier, then closed with endGroup(true) in
 * reverse opening order. Conditional parts sit in replace groups with distinct keys so each branch
 * keeps its own slots.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Captured values are stored untyped and cast inside invoke to the types each variant expects, so
 * a constructor call must pass objects that match the chosen variant.
 */
public final class IndicatorContentLambda implements Function2Like {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Shared state used by every variant. Case 0 passes it into SelectionAction, case 1 reads it
     * as an item count, case 2 as a settings snapshot, and the default case wraps it for
     * semantics.
     */
    public final MutableState state;
    public final Object fourth;
    public final Object fifth;
    /**
     * Selects the branch of invoke. Values 0, 1 and 2 pick their cases; any other value, such as
     * the 3 set by the first constructor, runs the default case.
     */
    public final byte variant;

    /**
     * Builds the variant 3 form, which invoke sends to its default case. It takes two pager
     * states, a state whose integer value keys a movable group, the content block to render and
     * the scope it receives.
     */
    public IndicatorContentLambda(MutableState state, PagerState first, PagerState second,
                                  State third, ComposableBlock fourth, ContentScope fifth) {
        this.variant = 3;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Returns Unit on every path. composer must be a Composer and changed a boxed Integer of
     * change bits; both are cast inside each case.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // the variant selects which composable body this lambda renders
        final byte idx = this.variant;

        // Factory used by each createNode call when the composer is inserting new content instead
        // of reusing existing nodes.
        final NodeFactory nodeFactory = LayoutNodes.CONSTRUCTOR;
        // Base modifier for the outer layouts. The weighted column in case 1 and the styled row
        // and weighted column in case 2 build their own modifiers instead.
        final EmptyModifier modifier = EmptyModifier.INSTANCE;
        final MutableState state = this.state;
        final Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns when nothing has been stored in that slot yet.
        // Each cache check compares against it by identity.
        final EmptyMarker empty = ComposerSlots.EMPTY;
        final Object fifth = this.fifth;
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;

        switch (idx) {
            // Case 0 emits a single text button whose action is a SelectionAction built from the
            // controller, both selections, the shared state and the pending state.
            case 0: {
                final ListController controller = (ListController) first;
                final ListSelection selection = (ListSelection) second;
                final ListSelection otherSelection = (ListSelection) third;
                final MutableState pendingState = (MutableState) fourth;
                final State errorState = (MutableState) fifth;
                final Composer composerImpl = (Composer) composer;
                int intValue = (Integer) changed;
                // The body runs only when shouldExecute allows it. Its second argument is true
                // unless the two low change bits equal exactly 2; the else branch skips to the
                // group end.
                if (composerImpl.shouldExecute((intValue & 1), (intValue & 3) != 2)) {
                    // Non-short-circuit OR makes all three changedInstance calls run on every
                    // pass, not just until the first one reports a change.
                    boolean changedInputs = composerImpl.changedInstance(controller)
                            | composerImpl.changedInstance(selection)
                            | composerImpl.changedInstance(otherSelection);
                    // The cached action is reused and rebuilt only when an input instance changed
                    // or the slot is still empty. The button keeps the same action object across
                    // recompositions with unchanged inputs.
                    Object action = composerImpl.rememberedValue();
                    if (changedInputs || action == empty) {
                        SelectionAction created = new SelectionAction(controller, selection, otherSelection, this.state, pendingState, (byte) 1);
                        composerImpl.updateRememberedValue(created);
                        action = created;
                    }
                    // The button is enabled exactly when the state in the fifth slot holds a
                    // non-null Integer.
                    Controls.textButton((ScrollConfig) action, null, (Integer) errorState.getValue() != null, null, null, null, CalendarUiKt.buttonLabel, composerImpl, 805306368, 506);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Case 1 lays out a row holding a weighted text column and a filled button. An
            // optional date-and-count line and an optional message line follow the row.
            case 1: {
                final State countState = state;
                final ColorScheme colors = (ColorScheme) first;
                final Scheduler scheduler = (Scheduler) second;
                final ClockHolder clockHolder = (ClockHolder) third;
                final State selectedDate = (MutableState) fourth;
                final State messageState = (MutableState) fifth;
                final Composer composerImpl = (Composer) composer;
                int intValue = (Integer) changed;
                if (composerImpl.shouldExecute((intValue & 1), (intValue & 3) != 2)) {
                    VerticalAlignment centerVertically = ComposeUi.centerVertically;
                    // Children are spaced 12 units apart and centered vertically.
                    RowMeasurePolicy rowMeasurePolicy =
                            Rows.rowMeasurePolicy(new SpacedArrangement(12.0F, true, new AlignmentFunction((byte) 0)),
                                    centerVertically, composerImpl, 54);
                    // The key hash, the composition locals and the materialized modifier are
                    // gathered before startReusableNode, then written into the node through the
                    // setters below.
                    int hashCodeLong = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap compositionLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier modifierFromMap = NumberUtils.materializeModifier(composerImpl, modifier);
                    UiNodeCompanion.INSTANCE.getClass();
                    composerImpl.startReusableNode();
                    // A fresh node is created only while inserting. On recomposition the existing
                    // node is reused, and the same setters update it.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Setters run in a fixed sequence: measure policy, composition locals, key
                    // hash, finishUpdates, then the modifier. The nested nodes below repeat this
                    // sequence.
                    NodeSetter setMeasurePolicy = ComposeUi.setMeasurePolicy;
                    Updaters.set(setMeasurePolicy, composerImpl, rowMeasurePolicy);
                    NodeSetter setLocalMap = ComposeUi.setCompositionLocalMap;
                    Updaters.set(setLocalMap, composerImpl, compositionLocalMap);
                    Integer hashCodeBoxed = hashCodeLong;
                    NodeSetter setKeyHash = ComposeUi.setCompositeKeyHash;
                    Updaters.set(setKeyHash, composerImpl, hashCodeBoxed);
                    Updaters.finishUpdates(composerImpl);
                    NodeSetter setModifier = ComposeUi.setModifier;
                    Updaters.set(setModifier, composerImpl, modifierFromMap);
                    // Weight 1 with fill set, applied to the text column inside the row.
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    ColumnMeasurePolicy columnMeasurePolicy = Columns.columnMeasurePolicy(CalendarUiKt.weekRowStyle, ComposeUi.start, composerImpl, 0);
                    int columnHash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap columnLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier columnModifier = NumberUtils.materializeModifier(composerImpl, weight);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    Updaters.set(setMeasurePolicy, composerImpl, columnMeasurePolicy);
                    Updaters.set(setLocalMap, composerImpl, columnLocalMap);
                    // Helper form of the key-hash step for nested nodes. It takes the hash and the
                    // key-hash setter in place of the explicit set call used for the outer node.
                    ComposeHelpers.updateKeyHash(columnHash, composerImpl, setKeyHash, composerImpl);
                    Updaters.set(setModifier, composerImpl, columnModifier);
                    String title = StringResources.stringResource(2131427578, composerImpl);
                    CompositionLocal typography = ThemeLocals.localTypography;
                    // The title uses bodyMedium from the typography read through the composition
                    // local. The subtitle below uses bodySmall tinted with onSurfaceVariant.
                    Texts.text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composerImpl.consume(typography)).typography.bodyMedium, composerImpl, 0, 0, 131070);
                    String subtitle = StringResources.stringResource(2131427582, composerImpl);
                    TextStyle subtitleStyle = ((ThemeValues) composerImpl.consume(typography)).typography.bodySmall;
                    Texts.text(subtitle, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composerImpl, 0, 0, 131066);
                    // Closes the text column node, so the button that follows becomes the row's
                    // second child.
                    composerImpl.endGroup(true);
                    // The schedule action is rebuilt only when the scheduler or clock holder
                    // instance changes, or when the slot is empty.
                    boolean changedInputs = composerImpl.changedInstance(scheduler) | composerImpl.changedInstance(clockHolder);
                    Object action = composerImpl.rememberedValue();
                    if (changedInputs || action == empty) {
                        action = new ScheduleAction(scheduler, clockHolder, (byte) 7);
                        composerImpl.updateRememberedValue(action);
                    }
                    // Enabled only while the count state is above zero, so with a count of 0 the
                    // button is shown disabled.
                    Controls.filledButton((ScrollConfig) action, null, ((Number) countState.getValue()).intValue() > 0, null, null, null, null, Controls.buttonContent, composerImpl, 805306368, 506);
                    // Closes the row node.
                    composerImpl.endGroup(true);
                    // The date line and the empty alternative each open a replace group with its
                    // own key. Switching between a selected date and none swaps the group instead
                    // of mixing slots.
                    Long value = (Long) selectedDate.getValue();
                    if (value != null) {
                        composerImpl.startReplaceGroup(-704303640);
                        // The locale comes from the composition local, so the formatted date
                        // follows the locale the composition provides.
                        Locale locale = ((LocaleWrapper) composerImpl.consume(Locals.localLocale)).locale;
                        long millis = value;
                        // The formatted text is cached and recomputed only when the locale or the
                        // epoch-millisecond value changes.
                        boolean changedDate = composerImpl.changed(locale) | composerImpl.changedLong(millis);
                        Object formattedValue = composerImpl.rememberedValue();
                        if (changedDate || formattedValue == empty) {
                            // The value is read as epoch milliseconds and converted in the clock's
                            // zone before formatting with the locale's medium date style. The same
                            // instant can show a different calendar day in another zone.
                            formattedValue = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).format(Instant.ofEpochMilli(value).atZone(clockHolder.clock.getZone()));
                            composerImpl.updateRememberedValue(formattedValue);
                        }
                        // The first format argument is the count and the second is the formatted
                        // date.
                        Object[] objs = new Object[2];
                        String formatted = (String) formattedValue;
                        Resources resources = (Resources) composerImpl.consume(CompositionKeys.localResources);
                        int count = ((Number) countState.getValue()).intValue();
                        objs[0] = ((Number) countState.getValue()).intValue();
                        objs[1] = formatted;
                        // The count both picks the plural form and fills the first argument. For a
                        // count of 3 the arguments are 3 and the date text.
                        String quantity = resources.getQuantityString(2131361799, count, objs);
                        quantity.getClass();
                        TextStyle quantityStyle = ((ThemeValues) composerImpl.consume(typography)).typography.bodySmall;
                        Texts.text(quantity, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, quantityStyle, composerImpl, 0, 0, 131066);
                        // Closes the date group. The else branch opens and closes an empty group
                        // under a different key.
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startReplaceGroup(-703790466);
                        composerImpl.endGroup(false);
                    }
                    // The message state holds a string resource id or null. Null leaves an empty
                    // group; otherwise the id is resolved and shown in bodyMedium.
                    Number message = (Integer) messageState.getValue();
                    if (message == null) {
                        composerImpl.startReplaceGroup(-703771216);
                    } else {
                        composerImpl.startReplaceGroup(-703771215);
                        Texts.text(StringResources.stringResource(message.intValue(), composerImpl), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composerImpl.consume(typography)).typography.bodyMedium, composerImpl, 0, 0, 131070);
                    }
                    // This single endGroup closes whichever of the two message groups was opened
                    // above.
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Case 2 renders settings from the shared SettingsState. It shows lead-time and repeat
            // options, a clickable availability row, an evening switch and, when evening is
            // enabled, a start-time selector.
            case 2: {
                final ItemModel requestModel = (ItemModel) first;
                final SettingsCallbacks callbacks = (SettingsCallbacks) second;
                final ScrollConfig navState = (ScrollConfig) third;
                final ColorScheme colors = (ColorScheme) fourth;
                final Context context = (Context) fifth;
                final Composer composer2 = (Composer) composer;
                int intValue = (Integer) changed;
                // Boxed 10 and 0 shared by both option lists below.
                Integer ten = 10;
                Integer zero = 0;
                if (composer2.shouldExecute((intValue & 1), (intValue & 3) != 2)) {
                    String headerLabel = StringResources.stringResource(2131427585, composer2);
                    CompositionLocal typography = ThemeLocals.localTypography;
                    Texts.text(headerLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer2.consume(typography)).typography.bodyMedium, composer2, 0, 0, 131070);
                    // Lead options are listed in the order 5, 10, 15, 0, and the current leadTime
                    // is passed as the selected value.
                    List leadOptions = ListUtils.listOf(new Integer[]{5, ten, 15, zero});
                    int startMin = ((SettingsState) state.getValue()).leadTime;
                    // Each SettingChange handler is cached per slot and rebuilt when the model or
                    // callbacks instance changes. Its byte differs per control: 5 here, then 1, 2
                    // and 3 below.
                    boolean changeRecord = composer2.changedInstance(requestModel) | composer2.changedInstance(callbacks);
                    Object af2 = composer2.rememberedValue();
                    if (changeRecord || af2 == empty) {
                        af2 = new SettingChange(requestModel, callbacks, (byte) 5);
                        composer2.updateRememberedValue(af2);
                    }
                    Controls.optionSelector(leadOptions, startMin, (Function1Like) af2, new OptionLabel((byte) 27), composer2, 6);
                    VerticalArrangement topArrangement = CalendarUiKt.weekRowStyle;
                    HorizontalAlignment startAlignment = ComposeUi.start;
                    State settingsState = state;
                    // Column holding the repeat heading and its hint, closed by the endGroup right
                    // after the hint.
                    ColumnMeasurePolicy columnPolicy = Columns.columnMeasurePolicy(topArrangement, startAlignment, composer2, 0);
                    int hashCodeInt = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocalMap columnLocalMap = composer2.currentCompositionLocalMap();
                    Modifier columnModifier = NumberUtils.materializeModifier(composer2, modifier);
                    UiNodeCompanion.INSTANCE.getClass();
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeUi.setMeasurePolicy;
                    Updaters.set(setMeasurePolicy, composer2, columnPolicy);
                    NodeSetter setLocalMap = ComposeUi.setCompositionLocalMap;
                    Updaters.set(setLocalMap, composer2, columnLocalMap);
                    Integer hashBoxed = hashCodeInt;
                    NodeSetter setKeyHash = ComposeUi.setCompositeKeyHash;
                    Updaters.set(setKeyHash, composer2, hashBoxed);
                    Updaters.finishUpdates(composer2);
                    NodeSetter setModifier = ComposeUi.setModifier;
                    Updaters.set(setModifier, composer2, columnModifier);
                    Texts.text(StringResources.stringResource(2131427589, composer2), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer2.consume(typography)).typography.bodyMedium, composer2, 0, 0, 131070);
                    String durationHint = StringResources.stringResource(2131427590, composer2);
                    TextStyle hintStyle = ((ThemeValues) composer2.consume(typography)).typography.bodySmall;
                    Texts.text(durationHint, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer2, 0, 0, 131066);
                    composer2.endGroup(true);
                    // Repeat options are 0, 3, 10 and 30, with repeatInterval selected.
                    List durList = ListUtils.listOf(new Integer[]{zero, 3, ten, 30});
                    int selDur = ((SettingsState) settingsState.getValue()).repeatInterval;
                    boolean changedDurMins = composer2.changedInstance(requestModel) | composer2.changedInstance(callbacks);
                    Object durationUi = composer2.rememberedValue();
                    if (changedDurMins || durationUi == empty) {
                        durationUi = new SettingChange(requestModel, callbacks, (byte) 1);
                        composer2.updateRememberedValue(durationUi);
                    }
                    Controls.optionSelector(durList, selDur, (Function1Like) durationUi, new OptionLabel((byte) 28), composer2, 6);
                    // A full-width row clipped to a 16-unit rounded shape is made clickable with
                    // navState, then passed through padXYWithDefaults with 0 and 4.
                    Modifier rowModifier = CalendarUiKt.padXYWithDefaults(ListUtils.clickable(Modifiers.clip(SizeModifiers.fillMaxWidth(modifier, 1.0F), Shapes.rounded(16.0F)), false, null, null, navState, 15), 0.0F, 4.0F, 1);
                    VerticalAlignment centerVertically = ComposeUi.centerVertically;
                    // Same 12-unit spacing and vertical centering as the row in case 1.
                    RowMeasurePolicy rowMeasurePolicy2 = Rows.rowMeasurePolicy(new SpacedArrangement(12.0F, true, new AlignmentFunction((byte) 0)), centerVertically, composer2, 54);
                    int hashCodeLong2 = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocalMap rowLocalMap = composer2.currentCompositionLocalMap();
                    Modifier rowMaterialized = NumberUtils.materializeModifier(composer2, rowModifier);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    Updaters.set(setMeasurePolicy, composer2, rowMeasurePolicy2);
                    Updaters.set(setLocalMap, composer2, rowLocalMap);
                    ComposeHelpers.updateKeyHash(hashCodeLong2, composer2, setKeyHash, composer2);
                    Updaters.set(setModifier, composer2, rowMaterialized);
                    // Weighted inner column holding the availability heading and text. The
                    // trailing icon emitted after it is its sibling in the row.
                    WeightModifier weight = new WeightModifier(1.0F, true);
                    ColumnMeasurePolicy innerColumnPolicy = Columns.columnMeasurePolicy(topArrangement, startAlignment, composer2, 0);
                    int hashCodeLong3 = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocalMap innerLocalMap = composer2.currentCompositionLocalMap();
                    Modifier innerModifier = NumberUtils.materializeModifier(composer2, weight);
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(nodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    Updaters.set(setMeasurePolicy, composer2, innerColumnPolicy);
                    Updaters.set(setLocalMap, composer2, innerLocalMap);
                    ComposeHelpers.updateKeyHash(hashCodeLong3, composer2, setKeyHash, composer2);
                    Updaters.set(setModifier, composer2, innerModifier);
                    // Availability map built during composition. Its null lookups and null values
                    // drive the two counts below.
                    LinkedHashMap availability = CalendarUiKt2.buildDayAvailabilityMap(composer2);
                    Texts.text(StringResources.stringResource(2131427344, composer2), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer2.consume(typography)).typography.bodyMedium, composer2, 0, 0, 131070);
                    String availabilityText;
                    // Filtered settings produce a formatted text with two counts; otherwise a
                    // fixed string is shown. Each branch has its own replace group key.
                    if (((SettingsState) settingsState.getValue()).filtered) {
                        composer2.startReplaceGroup(-462026936);
                        Iterable selectedServices = (Iterable) ((SettingsState) settingsState.getValue()).items();
                        int missingCount;
                        // An empty collection gives 0 without iterating.
                        if (selectedServices instanceof Collection && ((Collection) selectedServices).isEmpty()) {
                            missingCount = 0;
                        } else {
                            missingCount = 0;
                            for (LayoutMode selectedService : (Iterable<LayoutMode>) selectedServices) {
                                // Counts selected items whose lookup returns null, which covers
                                // items absent from the map and items mapped to null. A count that
                                // wraps negative goes to throwCountOverflow.
                                if (availability.get(selectedService) == null && ++missingCount < 0) {
                                    ListUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        Integer missingBoxed = missingCount;
                        int computedCount;
                        // Second count: entries in the whole map with a null value. Example: items
                        // A and B selected with map {A=x, C=null} gives 1 missing (B) and 1 null
                        // entry (C).
                        if (availability.isEmpty()) {
                            computedCount = 0;
                        } else {
                            computedCount = 0;
                            for (Map.Entry entry : (Set<Map.Entry>) availability.entrySet()) {
                                if (entry.getValue() == null) {
                                    computedCount++;
                                }
                            }
                        }
                        // Both counts fill the formatted string, the missing-item count first.
                        availabilityText = StringResources.stringResourceFormatted(2131427571, new Object[]{missingBoxed, computedCount}, composer2);
                        composer2.endGroup(false);
                    } else {
                        composer2.startReplaceGroup(-461843974);
                        availabilityText = StringResources.stringResource(2131427570, composer2);
                        composer2.endGroup(false);
                    }
                    TextStyle availabilityStyle = ((ThemeValues) composer2.consume(ThemeLocals.localTypography)).typography.bodySmall;
                    Texts.text(availabilityText, null, colors.onSurfaceVariant, 0L, 0L, null, 0L, 0, false, 0, 0, availabilityStyle, composer2, 0, 0, 131066);
                    // Closes the inner column, so the icon after it is the row's second child.
                    composer2.endGroup(true);
                    ListUtils.pathIcon("M5 12h14 M13 6l6 6-6 6", colors.onSurfaceVariant, null, 0.0F, 0.0F, composer2, 6, 28);
                    // Closes the clickable row.
                    composer2.endGroup(true);
                    String createButton = StringResources.stringResource(2131427587, composer2);
                    String useDefaultButton = StringResources.stringResource(2131427588, composer2);
                    boolean servicesSelection = ((SettingsState) settingsState.getValue()).eveningEnabled;
                    boolean changedToggle = composer2.changedInstance(requestModel) | composer2.changedInstance(callbacks);
                    Object f79 = composer2.rememberedValue();
                    if (changedToggle || f79 == empty) {
                        f79 = new SettingChange(requestModel, callbacks, (byte) 2);
                        composer2.updateRememberedValue(f79);
                    }
                    // Switch row showing the two strings and the eveningEnabled flag, with the
                    // variant 2 SettingChange as its handler.
                    ListUtils.switchRow(createButton, useDefaultButton, servicesSelection, (Function1Like) f79, composer2, 0);
                    // Reads eveningEnabled again from the state to decide whether the start-time
                    // selector appears.
                    if (((SettingsState) settingsState.getValue()).eveningEnabled) {
                        composer2.startReplaceGroup(1695865105);
                        Locale locale = ((LocaleWrapper) composer2.consume(Locals.localLocale)).locale;
                        boolean changedLocale = composer2.changed(locale);
                        Object formatterValue = composer2.rememberedValue();
                        // The time formatter is cached and rebuilt only when the locale changes;
                        // the context is passed along with it.
                        if (changedLocale || formatterValue == empty) {
                            formatterValue = TimeFormats.forLocale(context, locale, 4);
                            composer2.updateRememberedValue(formatterValue);
                        }
                        DateTimeFormatter formatter = (DateTimeFormatter) formatterValue;
                        Iterable hours = ListUtils.listOf(new Integer[]{20, 21, 22, 23});
                        // option values are minutes of the day
                        ArrayList startTimes = new ArrayList<>(IterableUtils.collectionSizeOrDefault(hours, 10));
                        // Example: hours 20 to 23 become 1200, 1260, 1320 and 1380.
                        for (Number hour : (Iterable<Number>) hours) {
                            startTimes.add(Integer.valueOf(hour.intValue() * 60));
                        }
                        // The selected value is eveningStart, compared against those minute values
                        // by the selector.
                        int selectedStart = ((SettingsState) settingsState.getValue()).eveningStart;
                        boolean af212 = composer2.changedInstance(requestModel) | composer2.changedInstance(callbacks);
                        Object af21 = composer2.rememberedValue();
                        if (af212 || af21 == empty) {
                            af21 = new SettingChange(requestModel, callbacks, (byte) 3);
                            composer2.updateRememberedValue(af21);
                        }
                        // Each minute value is labeled through TimeLabel using the cached
                        // formatter.
                        Controls.optionSelector(startTimes, selectedStart, (Function1Like) af21, new TimeLabel(formatter, (byte) 9), composer2, 0);
                        composer2.endGroup(false);
                    } else {
                        // An empty group under its own key when the evening option is off.
                        composer2.startReplaceGroup(1696270647);
                        composer2.endGroup(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            // The default case, reached for variant 3 and any other value not matched above,
            // builds a centered box with state-based semantics. Inside it, a movable group holds a
            // box with tab semantics that renders the supplied content.
            default: {
                final PagerState pagerState2 = (PagerState) first;
                final PagerState calendarState = (PagerState) second;
                final State listState = (State) third;
                final ComposableBlock content = (ComposableBlock) fourth;
                final ContentScope contentScope = (ContentScope) fifth;
                final Composer composerStatic = (Composer) composer;
                int intValue = (Integer) changed;
                if (composerStatic.shouldExecute((intValue & 1), (intValue & 3) != 2)) {
                    // Remembered with no inputs compared, so the StateSemantics object is created
                    // once for this slot and reused afterward.
                    Object semantics = composerStatic.rememberedValue();
                    if (semantics == empty) {
                        semantics = new StateSemantics(state, (byte) 17);
                        composerStatic.updateRememberedValue(semantics);
                    }
                    Modifier unitModifier = CalendarUiKt2.wrapWithSemantics(modifier, (Function1Like) semantics);
                    Alignment centerAlignment = ComposeUi.center;
                    MeasurePolicy boxMeasurePolicy = Boxes.boxMeasurePolicy(centerAlignment, false);
                    int wrapWithSemanticsHash = Long.hashCode(composerStatic.compoundKeyHash);
                    CompositionLocalMap wrapWithSemanticsMap = composerStatic.currentCompositionLocalMap();
                    Modifier wrapWithSemanticsMod = NumberUtils.materializeModifier(composerStatic, unitModifier);
                    UiNodeCompanion.INSTANCE.getClass();
                    composerStatic.startReusableNode();
                    if (composerStatic.inserting) {
                        composerStatic.createNode(nodeFactory);
                    } else {
                        composerStatic.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeUi.setMeasurePolicy;
                    Updaters.set(setMeasurePolicy, composerStatic, boxMeasurePolicy);
                    NodeSetter setLocalMap = ComposeUi.setCompositionLocalMap;
                    Updaters.set(setLocalMap, composerStatic, wrapWithSemanticsMap);
                    Integer wrapHash = wrapWithSemanticsHash;
                    NodeSetter setKeyHash = ComposeUi.setCompositeKeyHash;
                    Updaters.set(setKeyHash, composerStatic, wrapHash);
                    Updaters.finishUpdates(composerStatic);
                    NodeSetter setModifier = ComposeUi.setModifier;
                    Updaters.set(setModifier, composerStatic, wrapWithSemanticsMod);
                    // Movable group keyed by the integer in listState, so the content below is
                    // tracked by that key rather than by call position.
                    composerStatic.startMovableGroup(-1350495383, ((Number) listState.getValue()).intValue());
                    // Uses changed rather than changedInstance for the two pager states. The
                    // semantics object is rebuilt when either reports a change.
                    boolean changedTab = composerStatic.changed(pagerState2) | composerStatic.changed(calendarState);
                    Object tabDescription = composerStatic.rememberedValue();
                    if (changedTab || tabDescription == empty) {
                        tabDescription = new PagerSemantics(pagerState2, calendarState, (byte) 18);
                        composerStatic.updateRememberedValue(tabDescription);
                    }
                    Modifier tabWithSemantics = CalendarUiKt2.withTextSemantics(modifier, (Function1Like) tabDescription);
                    MeasurePolicy innerBoxPolicy = Boxes.boxMeasurePolicy(centerAlignment, false);
                    int tabHash = Long.hashCode(composerStatic.compoundKeyHash);
                    CompositionLocalMap tabMap = composerStatic.currentCompositionLocalMap();
                    Modifier tabMod = NumberUtils.materializeModifier(composerStatic, tabWithSemantics);
                    composerStatic.startReusableNode();
                    if (composerStatic.inserting) {
                        composerStatic.createNode(nodeFactory);
                    } else {
                        composerStatic.useNode();
                    }
                    Updaters.set(setMeasurePolicy, composerStatic, innerBoxPolicy);
                    Updaters.set(setLocalMap, composerStatic, tabMap);
                    ComposeHelpers.updateKeyHash(tabHash, composerStatic, setKeyHash, composerStatic);
                    Updaters.set(setModifier, composerStatic, tabMod);
                    // Renders the supplied content block with its scope as the inner box's child.
                    content.render(contentScope, composerStatic, 6);
                    // Closing runs in reverse: inner box node, then the movable group, then the
                    // outer box node, mirroring the opening order.
                    composerStatic.endGroup(true);
                    composerStatic.endGroup(false);
                    composerStatic.endGroup(true);
                } else {
                    composerStatic.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * General constructor used for variants 0 to 2. The argument order differs from the field
     * order: state comes fourth and the variant last.
     */
    public IndicatorContentLambda(Object first, Object second, Object third, MutableState state,
                                  Object fourth, Object fifth, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
