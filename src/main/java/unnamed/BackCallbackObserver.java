/*
 * Registers the target with the owner activity's back-invoked dispatcher when the observed
 * lifecycle reports ON_CREATE, and ignores every other event.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackObserver implements StateObserver {
   public final BackCallbackRegistrar target;
   public final HostActivity owner;

   public BackCallbackObserver(BackCallbackRegistrar target, HostActivity owner) {
      this.target = target;
      this.owner = owner;
   }

   @Override
   public final void onStateChanged(ScopeProvider source, LifecycleEvent event) {
      // Only ON_CREATE leads to registration, so the dispatcher is fetched only at that point.
      if (event == LifecycleEvent.ON_CREATE) {
         OnBackInvokedDispatcher dispatcher = this.owner.getOnBackInvokedDispatcher();
         this.target.register(dispatcher);
      }
   }
}
