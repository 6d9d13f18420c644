/*
 * Implements two composable bodies in one class, chosen by the constructor used. Kind 0 stores a
 * provider, a time limit, a change handler and content, and forwards them to
 * UiComponents.timedContent. Kind 1 stores an unlock spec, an UnlockService, a time and a
 * permission status. It builds three remembered providers from them and passes these to
 * AppSupport.unlockScreen. The two constructors fill the same four fields with different types,
 * and invoke casts them back according to kind.
 */
package unnamed;

import cz.garterex.why.service.UnlockService;

public final class UnlockComposable implements ComposableFunction {
    public final byte kind;
    public final int flags;
    public final Object primary;
    public final Object secondary;
    public final long timeMillis;
    public final Object extra;

    public UnlockComposable(int flags, UnlockSpec spec, UnlockService service, long timeMillis, PermissionStatus perm) {
        this.kind = (byte) 1;
        this.flags = flags;
        this.primary = spec;
        this.secondary = service;
        this.timeMillis = timeMillis;
        this.extra = perm;
    }

    public UnlockComposable(Provider spec, long limit, ChangeHandler onChange, ComposableContent content, int flags) {
        this.kind = (byte) 0;
        this.primary = spec;
        // For kind 0, the timeMillis field holds the limit argument.
        this.timeMillis = limit;
        this.secondary = onChange;
        this.extra = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        VoidResult unit = VoidResult.INSTANCE;
        Object extra = this.extra;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            case 0: {
                Provider spec = (Provider) primary;
                ChangeHandler onChange = (ChangeHandler) secondary;
                ComposableContent content = (ComposableContent) extra;
                ComposerState composer = (ComposerState) arg1;
                ((Integer) arg2).getClass();
                int updatedFlags = AppSupport.updateChangedFlags(this.flags | 1);
                UiComponents.timedContent(spec, this.timeMillis, onChange, content, composer, updatedFlags);
                return unit;
            }
            default: {
                UnlockSpec spec2 = (UnlockSpec) primary;
                UnlockService service = (UnlockService) secondary;
                PermissionStatus permission = (PermissionStatus) extra;
                ComposerState composer2 = (ComposerState) arg1;
                int changedFlags = (Integer) arg2;
                // The first argument is the lowest bit of changedFlags. The second is whether the
                // two low bits differ from 2. A value of 2 gives (0, false) and 3 gives (1, true).
                // When shouldRun returns false, the body is skipped and the group is jumped over.
                if (composer2.shouldRun(1 & changedFlags, (changedFlags & 3) != 2)) {
                    String label = spec2.label;
                    UnlockMode mode = spec2.mode;
                    // Each callback is remembered and rebuilt only when its inputs change.
                    boolean serviceChanged = composer2.changed(service);
                    Object remembered = composer2.rememberedValue();
                    EmptySlot empty = SlotDefaults.EMPTY;
                    if (serviceChanged || remembered == empty) {
                        // The first provider depends on the service alone, so changing the time,
                        // permission or spec does not rebuild it.
                        remembered = new ServiceTask(service, (byte) 2);
                        composer2.updateRememberedValue(remembered);
                    }
                    Provider first = (Provider) remembered;
                    boolean serviceChanged2 = composer2.changed(service);
                    long timeMillis = this.timeMillis;
                    // The non-short-circuit | makes every changed call run on each composition, so
                    // the composer's stored comparisons are read in the same order every time.
                    boolean secondChanged = serviceChanged2 | composer2.changedLong(timeMillis) | composer2.changed(permission) | composer2.changed(spec2);
                    Object refresh = composer2.rememberedValue();
                    if (secondChanged || refresh == empty) {
                        ServiceSpecTask task = new ServiceSpecTask(service, timeMillis, permission, spec2);
                        composer2.updateRememberedValue(task);
                        refresh = task;
                    }
                    Provider second = (Provider) refresh;
                    // The third provider is keyed on service, time and permission, but not spec. A
                    // spec change alone keeps the remembered ServiceTimedTask.
                    boolean thirdChanged = composer2.changed(service) | composer2.changedLong(timeMillis) | composer2.changed(permission);
                    Object local = composer2.rememberedValue();
                    if (thirdChanged || local == empty) {
                        ServiceTimedTask timedTask = new ServiceTimedTask(service, timeMillis, permission, (byte) 1);
                        composer2.updateRememberedValue(timedTask);
                        local = timedTask;
                    }
                    Provider third = (Provider) local;
                    // The three providers are passed in the order they were remembered, with
                    // this.flags and a trailing 0.
                    AppSupport.unlockScreen(this.flags, label, mode, first, second, third, composer2, 0);
                }
                else {
                    // When nothing needs recomposing, the composer jumps past this group and
                    // reuses its previous output.
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
