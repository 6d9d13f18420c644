/*
 * Composable column content for a settings form. It shows a title that depends on whether an
 * account is given, a username text field, two dropdown pickers, a labelled switch, a button row
 * and an optional text button. Each widget reads one of the constructor's mutable holders and
 * writes back through a StateSetter that is remembered in the composer's slots. Layout nodes are
 * opened with startNode and closed with composer.end in strict nesting order. The save action
 * captures the callback and every holder it needs.
 */
package unnamed;

import java.util.ArrayList;

public final class SettingsScreen implements Function3 {
    public final AccountInfo account;
    public final MutableValue listState;
    public final MutableValue loading;
    public final ValueSupplier onClick;
    public final SettingsCallback truncated;
    public final MutableValue uiState;
    public final ValueSupplier usernameState;
    public final MutableValue usernameValue;

    /**
     * A null accountInfo gives the create layout, with a new-entry title and no cancel button; a
     * non-null one gives the edit layout.
     */
    public SettingsScreen(AccountInfo accountInfo, MutableValue usernameValue, ValueSupplier usernameState, MutableValue uiState, MutableValue listState, MutableValue loading, ValueSupplier onClick, SettingsCallback callback) {
        this.account = accountInfo;
        this.usernameValue = usernameValue;
        this.usernameState = usernameState;
        this.uiState = uiState;
        this.listState = listState;
        this.loading = loading;
        this.onClick = onClick;
        this.truncated = callback;
    }

    @Override // unnamed.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnReceiver columnScope = (ColumnReceiver) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // getClass throws NullPointerException for a null scope, which makes it a null check on
        // the receiver.
        columnScope.getClass();
        // The second argument is false only when bit 4 of the changed flags is set and bit 0 is
        // clear, e.g. 16. In that case shouldRun may skip the whole body and the else branch calls
        // skipRest.
        if (composer.shouldRun(intValue & 1, (intValue & 17) != 16)) {
            InsetsSpec insets = LayoutModifiers.defaultInsets;
            BaseModifier base = BaseModifier.INSTANCE;
            // Insets are applied to the base modifier first, then vertical scrolling, then padding
            // with 24, 0, 24, 24.
            Modifier padded = Widgets.padding(LayoutHelpers.verticalScroll(LayoutModifiers.withInsets(base, insets), LayoutHelpers.rememberScroll(composer)), 24.0f, 0.0f, 24.0f, 24.0f, 2);
            // Children of the outer column are spaced 20 apart and aligned to the start.
            SpacedArrangement arrangement = new SpacedArrangement(20.0f, new Assertions((byte) 0));
            CoroutineContext startAlign = Globals.startAlign;
            ColumnPolicy crop = ColumnLayouts.measurePolicy(arrangement, startAlign, composer, 6);
            // The key hash, current locals and materialized modifier are captured before startNode
            // and written into the node right after it. The same pattern repeats for every nested
            // row and column below.
            int keyHash = Long.hashCode(composer.compoundKey);
            LocalsMap locals = composer.currentLocals();
            Modifier materialized = LayoutModifiers.materialize(composer, padded);
            UiNodeDefaults.companion.getClass();
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeConstructor nodeConstructor = LayoutNodes.factory;
            // A new node is created only while the composer is inserting. Otherwise the existing
            // node is reused, and the setters below update its policy, locals, key and modifier.
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = Globals.setMeasurePolicy;
            NodeUpdates.set(setPolicy, composer, crop);
            NodeSetter setLocals = Globals.setLocals;
            NodeUpdates.set(setLocals, composer, locals);
            Integer boxedKey = keyHash;
            NodeSetter setKey = Globals.setCompositeKey;
            NodeUpdates.set(setKey, composer, boxedKey);
            NodeUpdates.finishKey(composer);
            NodeSetter setModifier = Globals.setModifier;
            NodeUpdates.set(setModifier, composer, materialized);
            AccountInfo accountInfo = this.account;
            // A null account selects the new-entry title; an account selects the edit title.
            String title = StringRes.get(accountInfo == null ? R.string.reason_new : R.string.reason_edit, composer);
            LocalKey themeKey = ThemeLocals.themeKey;
            TextViews.text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.readLocal(themeKey)).typography.titleStyle, composer, 0, 0, 131070);
            MutableValue usernameHolder = this.usernameValue;
            String username = (String) usernameHolder.getValue();
            CornerShape fieldShape = ShapeFactory.rounded(20.0f);
            Modifier fieldModifier = SizeModifiers.fillWidth(base, 1.0f);
            boolean usernameChanged = composer.changed(usernameHolder);
            Object onUsernameChange = composer.rememberedValue();
            EmptyMarker empty = RememberDefaults.EMPTY;
            // The username listener is rebuilt only when the holder instance changes or the slot
            // is still empty, so the field keeps the same listener object across recompositions.
            if (usernameChanged || onUsernameChange == empty) {
                onUsernameChange = new StateSetter(usernameHolder, (byte) 8);
                composer.updateRemembered(onUsernameChange);
            }
            ValueListener usernameListener = (ValueListener) onUsernameChange;
            ComposableContent fieldLabel = Slots.fieldLabel;
            StateValue usernameRef = usernameHolder;
            // usernameRef keeps the same holder so the save button and the save action can read
            // the current username later.
            TextFields.outlined(username, usernameListener, fieldModifier, false, null, fieldLabel, null, null, null, true, 0, 0, fieldShape, null, composer, 1573248);
            ModeChoice.companion.getClass();
            ArrayList modeOptions = ModeChoice.entries;
            MutableValue uiStateHolder = this.uiState;
            ModeChoice selectedMode = (ModeChoice) uiStateHolder.getValue();
            Object onModeChange = composer.rememberedValue();
            // The mode setter is built only when the slot is empty; no change check is made on
            // uiStateHolder.
            if (onModeChange == empty) {
                onModeChange = new StateSetter(uiStateHolder, (byte) 9);
                composer.updateRemembered(onModeChange);
            }
            MutableValue listStateHolder;
            // listStateHolder is assigned inline here. It also feeds the mode picker's item label,
            // which is wrapped in a composable lambda with a fixed key, and the style picker below
            // reuses it.
            Dropdowns.picker(modeOptions, selectedMode, (ValueListener) onModeChange, CommonUtils.composableLambda(1771231338, new ItemLabel(listStateHolder = this.listState, (byte) 1), composer), composer, 3456);
            StyleChoice.companion.getClass();
            ArrayList styleOptions = StyleChoice.entries;
            StyleChoice selectedStyle = (StyleChoice) listStateHolder.getValue();
            Object onStyleChange = composer.rememberedValue();
            if (onStyleChange == empty) {
                onStyleChange = new StateSetter(listStateHolder, (byte) 10);
                composer.updateRemembered(onStyleChange);
            }
            Dropdowns.picker(styleOptions, selectedStyle, (ValueListener) onStyleChange, Slots.dropdownLabel, composer, 3456);
            VerticalAlign centerVertical = Globals.centerVertical;
            // A row with the label-and-hint column and the switch, items 12 apart and centred
            // vertically.
            RowPolicy rowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(12.0f, new Assertions((byte) 0)), centerVertical, composer, 54);
            int keyHash2 = Long.hashCode(composer.compoundKey);
            LocalsMap locals2 = composer.currentLocals();
            Modifier materialized2 = LayoutModifiers.materialize(composer, base);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setPolicy, composer, rowPolicy);
            NodeUpdates.set(setLocals, composer, locals2);
            KeyUpdates.setKeyHash(keyHash2, composer, setKey, composer);
            NodeUpdates.set(setModifier, composer, materialized2);
            String switchLabel = StringRes.get(R.string.reason_nudge, composer);
            RowWeights rowScope = RowWeights.INSTANCE;
            // Weight 1 with fill true gives the text column all width the switch does not need.
            Modifier weighted = rowScope.weight(base, 1.0f, true);
            ColumnPolicy crop2 = ColumnLayouts.measurePolicy(LayoutHelpers.topArrangement, startAlign, composer, 0);
            int keyHash3 = Long.hashCode(composer.compoundKey);
            LocalsMap locals3 = composer.currentLocals();
            Modifier materialized3 = LayoutModifiers.materialize(composer, weighted);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setPolicy, composer, crop2);
            NodeUpdates.set(setLocals, composer, locals3);
            KeyUpdates.setKeyHash(keyHash3, composer, setKey, composer);
            NodeUpdates.set(setModifier, composer, materialized3);
            TextViews.text(switchLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.readLocal(themeKey)).typography.bodyStyle, composer, 0, 0, 131070);
            String switchHint = StringRes.get(R.string.reason_nudge_hint, composer);
            TextStyling hintStyle = ((ThemeValues) composer.readLocal(themeKey)).typography.labelStyle;
            // The hint uses the theme's muted colour and label style. The different final mask,
            // 131066 rather than 131070, goes with passing that colour.
            TextViews.text(switchHint, null, ((ThemeValues) composer.readLocal(themeKey)).colors.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
            // Closes the text column so the switch is emitted as the row's second child.
            composer.end(true);
            MutableValue loadingHolder = this.loading;
            // The switch's checked state is read from the loading holder and written back through
            // the setter remembered below.
            boolean checked = ((Boolean) loadingHolder.getValue()).booleanValue();
            Object onCheckedChange = composer.rememberedValue();
            if (onCheckedChange == empty) {
                onCheckedChange = new StateSetter(loadingHolder, (byte) 11);
                composer.updateRemembered(onCheckedChange);
            }
            ValueListener checkedListener = (ValueListener) onCheckedChange;
            boolean labelChanged = composer.changed(switchLabel);
            Object semantics = composer.rememberedValue();
            // The semantics object is rebuilt when the label string changes, so the switch's
            // semantics label matches the visible text.
            if (labelChanged || semantics == empty) {
                semantics = new SemanticsLabel(switchLabel, (byte) 8);
                composer.updateRemembered(semantics);
            }
            LayoutHelpers.switchControl(checked, checkedListener, SemanticsHelpers.withSemantics(base, (ValueListener) semantics), false, null, composer, 48);
            // Closes the switch row.
            composer.end(true);
            // The button row's children are spaced 8 apart and aligned to the top.
            RowPolicy buttonRowPolicy = RowLayouts.measurePolicy(new SpacedArrangement(8.0f, new Assertions((byte) 0)), Globals.topVertical, composer, 6);
            int keyHash4 = Long.hashCode(composer.compoundKey);
            LocalsMap locals4 = composer.currentLocals();
            Modifier materialized4 = LayoutModifiers.materialize(composer, base);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setPolicy, composer, buttonRowPolicy);
            NodeUpdates.set(setLocals, composer, locals4);
            KeyUpdates.setKeyHash(keyHash4, composer, setKey, composer);
            NodeUpdates.set(setModifier, composer, materialized4);
            // A cancel button appears only in the edit layout. Both branches open a group with its
            // own key, so the composer can tell the two layouts apart when the account changes
            // between null and non-null.
            if (accountInfo != null) {
                composer.startGroup(-1253587197);
                Modifier cancelModifier = SizeModifiers.height(rowScope.weight(base, 1.0f, true), 52.0f);
                ComposableContent cancelLabel = Slots.cancelLabel;
                Widgets.outlinedButton(this.onClick, cancelModifier, false, null, null, null, null, cancelLabel, composer, 805306368, 508);
                composer.end(false);
            } else {
                composer.startGroup(-1253419022);
                composer.end(false);
            }
            // Save is enabled from the username's current value, checked again on every
            // composition.
            boolean canSave = !TextChecks.isBlank((String) usernameRef.getValue());
            Modifier saveModifier = SizeModifiers.height(rowScope.weight(base, 1.0f, true), 52.0f);
            SettingsCallback callback = this.truncated;
            // A single | runs both changed calls every time, so the sequence of change checks
            // stays the same whichever value changed.
            boolean callbackChanged = composer.changed(callback) | composer.changed(usernameRef);
            Object onSave = composer.rememberedValue();
            if (callbackChanged || onSave == empty) {
                // The action captures the callback and the username, mode, style and switch
                // holders. Only a change of the callback or the username holder replaces it.
                SaveAction saveAction = new SaveAction(callback, usernameRef, uiStateHolder, listStateHolder, loadingHolder, (byte) 2);
                composer.updateRemembered(saveAction);
                onSave = saveAction;
            }
            // Save and cancel both take weight 1 and height 52, so in the edit layout they share
            // the row equally.
            Widgets.button((ValueSupplier) onSave, saveModifier, canSave, null, null, null, null, Slots.confirmLabel, composer, 805306368, 504);
            // Closes the button row.
            composer.end(true);
            ValueSupplier valueSupplier = this.usernameState;
            // The extra text button appears below the buttons only when a usernameState supplier
            // is given. That supplier is its click action.
            if (valueSupplier != null) {
                composer.startGroup(-1869431856);
                CoroutineContext coroutineContext = Globals.centerHorizontal;
                Widgets.textButton(valueSupplier, new ElementKey(coroutineContext), false, null, null, null, Slots.extraLabel, composer, 805306368, 508);
                composer.end(false);
            } else {
                composer.startGroup(-1869271369);
                composer.end(false);
            }
            // Closes the outer column opened at the top of the body.
            composer.end(true);
        } else {
            composer.skipRest();
        }
        return Unit.INSTANCE;
    }
}
