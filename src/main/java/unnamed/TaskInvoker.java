package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TaskInvoker implements Function4<String, ShapeKind, AccentColor, Boolean, Unit> {
   public final DatabaseHolder scope;
   public final MutableState stateHolder;
   public final DialogFor owner;

   public TaskInvoker(DialogFor owner, DatabaseHolder scope, MutableState stateHolder) {
      this.owner = owner;
      this.scope = scope;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Unit invoke(String name, ShapeKind state, AccentColor profile, Boolean success) {
      String task = (String) name;
      ShapeKind permission = (ShapeKind) state;
      AccentColor result = (AccentColor) profile;
      boolean isManual = (Boolean) success;
      Reason current = this.owner.reason;
      DatabaseHolder scope = this.scope;
      if (current == null) {
         // no reason yet: add one from this dialog
         BuildersKt.launch(scope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateOptionsTask(scope, task, permission, result, isManual));
      } else {
         String stateName = permission.name();
         String label = result.name();
         // The id and the archived flag are kept.
         Reason copy = current.copy(current.id, task, stateName, label, current.archived, isManual);
         BuildersKt.launch(scope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelTask(scope, copy));
      }

      // Cleared in both branches right after launching, without waiting for the task to finish.
      this.stateHolder.setValue(null);
      return Unit.INSTANCE;
   }
}
