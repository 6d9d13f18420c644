/*
 * Handles a dialog submit with a label, shape, accent color and nudge flag. With no reason on the
 * owner it launches a CreateOptionsTask; otherwise it launches a ViewModelTask carrying an updated
 * copy. Both run on the container's scope without being awaited, and the state holder is then
 * cleared.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TaskInvoker implements Function4<String, ShapeKind, AccentColor, Boolean, Unit> {
   public final DatabaseHolder container;
   public final MutableState stateHolder;
   public final DialogFor owner;

   public TaskInvoker(DialogFor owner, DatabaseHolder container, MutableState stateHolder) {
      this.owner = owner;
      this.container = container;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Unit invoke(String label, ShapeKind shape, AccentColor color, Boolean nudge) {
      Reason current = this.owner.reason;
      if (current == null) {
         // no reason yet: add one from this dialog
         BuildersKt.launch(this.container.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateOptionsTask(this.container, label, shape, color, nudge));
      } else {
         // The id and the archived flag are kept.
         Reason copy = current.copy(current.id, label, shape.name(), color.name(), current.archived, nudge);
         // The copy carries shape and color as enum constant names, so renaming a constant changes
         // what is passed on.
         BuildersKt.launch(this.container.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelTask(this.container, copy));
      }

      // The state is cleared right after launching, whichever branch ran, without waiting for the
      // launched work.
      this.stateHolder.setValue(null);
      return Unit.INSTANCE;
   }
}
