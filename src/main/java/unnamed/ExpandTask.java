/*
 * Runs one of three deferred actions chosen by kind, and each branch casts its four constructor
 * objects to different types. Kind 0 launches sheet and animator actions, or launches a sheet
 * action whose completion handler gets the hide callback. Kind 1 runs content against a given
 * change list and slot store, then restores the recorder's previous state. Any other kind
 * publishes a group and two item lists to an items state.
 */
package unnamed;

import java.util.List;

public final class ExpandTask implements ValueSupplier {
   public final byte kind;
   public final Object target;
   public final Object payload;
   public final Object extra;
   public final Object argument;

   public ExpandTask(Object target, Object payload, Object extra, Object argument, byte kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
      this.argument = argument;
   }

   @Override
   public final Object execute() {
      byte kind = this.kind;
      UnitResult unit = UnitResult.INSTANCE;
      Object argument = this.argument;
      Object extra = this.extra;
      Object payload = this.payload;
      Object target = this.target;
      // The kind must match the types of the objects passed in, or the casts throw
      // ClassCastException.
      switch (kind) {
         case 0: {
            SheetState sheetState = (SheetState) target;
            TaskScope scope = (TaskScope) payload;
            ProgressAnimator animator = (ProgressAnimator) extra;
            ValueSupplier onHidden = (ValueSupplier) argument;
            // If the sheet is expanded and has a partially expanded anchor, the sheet and animator
            // each get action code 0. Otherwise the sheet gets code 1, and the completion handler
            // is attached to that launched job.
            if (sheetState.currentValue() == SheetValue.Expanded
                  && sheetState.anchorState.anchors().hasAnchorFor(SheetValue.PartiallyExpanded)) {
               Coroutines.launch(scope, null, new SheetStateAction(sheetState, null, (byte) 0), 3);
               Coroutines.launch(scope, null, new AnimatorAction(animator, null, (byte) 0), 3);
            } else {
               Coroutines.launch(scope, null, new SheetStateAction(sheetState, null, (byte) 1), 3)
                  .invokeOnCompletion(new SheetCompletionHandler(sheetState, onHidden, (byte) 1));
            }
            return unit;
         }
         case 1: {
            CompositionRecorder recorder = (CompositionRecorder) target;
            ChangeList changes = (ChangeList) payload;
            SlotStore store = (SlotStore) extra;
            ContentReference reference = (ContentReference) argument;
            ChangeTracker tracker = recorder.tracker;
            ChangeList previousChanges = tracker.changeList;
            // Runs the content against the given changes and slots, restoring the previous state afterwards
            try {
               tracker.changeList = changes;
               SlotStore previousStore = recorder.slotStore;
               int[] previousCounts = recorder.groupCounts;
               ProviderMap previousUpdates = recorder.providerUpdates;
               // Group counts and provider updates are nulled while the content runs and restored
               // in the finally, so the nested content does not see the outer values.
               recorder.groupCounts = null;
               recorder.providerUpdates = null;
               try {
                  recorder.slotStore = store;
                  boolean previousEnabled = tracker.enabled;
                  try {
                     // Tracking is off during the call, and its previous flag is restored even if
                     // invokeContent throws.
                     tracker.enabled = false;
                     recorder.invokeContent(reference.content, reference.locals, reference.parameter, true);
                  } finally {
                     tracker.enabled = previousEnabled;
                  }
               } finally {
                  recorder.slotStore = previousStore;
                  recorder.groupCounts = previousCounts;
                  recorder.providerUpdates = previousUpdates;
               }
            } finally {
               // Runs last, undoing the first swap of the change list.
               tracker.changeList = previousChanges;
            }
            return unit;
         }
         // Every kind other than 0 and 1 lands here, including negative values.
         default: {
            ItemsState state = (ItemsState) target;
            ItemGroup group = (ItemGroup) payload;
            List items = (List) extra;
            List extraItems = (List) argument;
            state.current.setValue(group);
            state.items.setValue(items);
            state.extraItems.setValue(extraItems);
            return unit;
         }
      }
   }
}
