package unnamed;

public final class TaskInvoker implements nf0 {
   public final LogViewModel scope;
   public final v11 stateHolder;
   public final LogOptionsHolder owner;

   public TaskInvoker(LogOptionsHolder owner, LogViewModel scope, v11 stateHolder) {
      this.owner = owner;
      this.scope = scope;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Object o(Object name, Object state, Object profile, Object success) {
      String task = (String) name;
      PermissionState permission = (PermissionState) state;
      RequestResult result = (RequestResult) profile;
      boolean isManual = (Boolean) success;
      LogOptions current = this.owner.options;
      LogViewModel scope = this.scope;
      if (current == null) {
         // no options yet: build them from this request
         oz.z(ja2.x(scope), null, new CreateOptionsTask(scope, task, permission, result, isManual, null), 3);
      } else {
         String stateName = permission.name();
         String label = result.name();
         boolean errorThrowable = false;
         LogOptions copy = LogOptions.copy$default(current, task, stateName, label, errorThrowable, isManual, 17);
         oz.z(ja2.x(scope), null, new ViewModelTask(scope, copy, null, (byte) 28), 3);
      }

      // Cleared in both branches right after launching, without waiting for the task to finish.
      this.stateHolder.setValue(null);
      return zg2.a;
   }
}
