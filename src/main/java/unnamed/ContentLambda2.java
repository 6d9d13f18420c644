/*
 * A two-argument composable lambda, called with a Composer and an int of change flags, whose
 * behaviour is chosen by kind. Every branch reads the composable content or state from contentRef.
 * Each branch caches a helper object in the composer's remembered slot, creating it only when the
 * slot still holds the EMPTY sentinel. Kind 0 lays out under a semantics modifier, kind 1 emits a
 * layout node by hand, and every other kind shows an action button.
 */
package unnamed;

public final class ContentLambda2 implements ComposableFunction {
    public final StateHolder contentRef;
    public final byte kind;

    public ContentLambda2(StateHolder contentHolder, byte b) {
        this.kind = b;
        this.contentRef = contentHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind2 = this.kind;
        EmptyModifier scope = EmptyModifier.INSTANCE;
        Unit unit = Unit.INSTANCE;
        EmptyMarker sentinel = ComposerConstants.EMPTY;
        boolean z = false;
        StateHolder state = this.contentRef;

        switch (kind2) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Work is skipped only when the low two flag bits are exactly 2; flag values 0, 1
                // and 3 all run the body.
                if (composer.shouldExecute(1 & intValue, (intValue & 3) != 2)) {
                    Object obj3 = composer.rememberedValue();
                    // Only the first composition stores the SemanticsLambdas instance; later ones
                    // reuse the remembered one.
                    if (obj3 == sentinel) {
                        obj3 = new SemanticsLambdas((byte) 11);
                        composer.updateRememberedValue(obj3);
                    }
                    // The content is read from state at each execution, so a new value is picked
                    // up on recomposition.
                    CoroutineLauncher.layout(SemanticsModifiers.semantics(scope, (ValueListener) obj3), (ComposableFunction) state.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object obj4 = composer2.rememberedValue();
                    if (obj4 == sentinel) {
                        obj4 = new SharedLambdas((byte) 11);
                        composer2.updateRememberedValue(obj4);
                    }
                    Modifier modifier = SemanticsModifiers.semantics(scope, (ValueListener) obj4);
                    // A box measure policy anchored at NodeSetters.TOP_START, with the false
                    // argument as given.
                    LayoutPolicy policy = BoxPolicies.measurePolicy(NodeSetters.TOP_START, false);
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    LocalMap locals = composer2.currentLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composer2, modifier);
                    // Dereferences UiNodeFactory.INSTANCE; the result is not used.
                    UiNodeFactory.INSTANCE.getClass();
                    // A node is created only while the composer is inserting; otherwise the
                    // existing node at this position is reused. Either way it must be closed by
                    // endNode.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(LayoutNodeFactory.CREATE);
                    } else {
                        composer2.useNode();
                    }
                    // Policy, locals and key hash are set before updateKeyHash, and the modifier
                    // is set last, all before the children run, so the content composes inside a
                    // fully configured node.
                    ContainerProvider.set(NodeSetters.SET_POLICY, composer2, policy);
                    ContainerProvider.set(NodeSetters.SET_LOCALS, composer2, locals);
                    Integer boxedHash = hashCode;
                    ContainerProvider.set(NodeSetters.SET_KEY_HASH, composer2, boxedHash);
                    ContainerProvider.updateKeyHash(composer2);
                    ContainerProvider.set(NodeSetters.SET_MODIFIER, composer2, materialized);
                    ((ComposableFunction) state.getValue()).invoke(composer2, 0);
                    composer2.endNode(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer3 = (Composer) obj;
                int intValue = (Integer) obj2;
                // Covers every kind other than 0 and 1.
                if (composer3.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    Object obj5 = composer3.rememberedValue();
                    if (obj5 == sentinel) {
                        // The remembered StateSupplier wraps the same state holder and serves as
                        // the button's supplier.
                        obj5 = new StateSupplier(state, (byte) 7);
                        composer3.updateRememberedValue(obj5);
                    }
                    KotlinIntrinsics.actionButton((ValueSupplier) obj5, null, false, null, null, null, ArrayBase.DEFAULT, composer3, 805306374, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
