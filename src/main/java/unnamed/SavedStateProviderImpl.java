/*
 * Saves and restores bundled state for a lazily created registry of handles. restore runs once per
 * save cycle: it merges the earlier restored bundle with the one consumed from the owner under a
 * fixed key. saveState copies that bundle, adds each handle's non-empty saved bundle under its
 * key, then clears the restored flag.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateProviderImpl implements StateProvider {
   public final CompatDelegate owner;
   public final LazyHolder lazyRegistry;
   public Bundle restoredState;
   public boolean restored;

   public SavedStateProviderImpl(CompatDelegate owner, ViewModelOwner viewModelOwner) {
      this.owner = owner;
      LazyHolder registry = new LazyHolder(new ProviderFactory(viewModelOwner, (byte)6));
      this.lazyRegistry = registry;
   }

   @Override
   public final Bundle saveState() {
      Bundle state = BundleHelpers.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
      Bundle restoredState = this.restoredState;
      if (restoredState != null) {
         state.putAll(restoredState);
      }

      for (Map.Entry entry : (Set<Map.Entry>) ((HandlesRegistry)this.lazyRegistry.getValue()).handles.entrySet()) {
         String key = (String)entry.getKey();
         Bundle saved = ((StateSaver)((HandleEntry)entry.getValue()).handle.provider).save();
         // Empty handle bundles are skipped, so keys without data are absent from the result.
         if (!saved.isEmpty()) {
            state.putBundle(key, saved);
         }
      }

      // Clearing the flag lets the next restore call merge again.
      this.restored = false;
      return state;
   }

   public final void restore() {
      if (!this.restored) {
         Bundle consumed = this.owner.consumeRestored("androidx.lifecycle.internal.SavedStateHandlesProvider");
         Bundle merged = BundleHelpers.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
         Bundle restoredState = this.restoredState;
         if (restoredState != null) {
            merged.putAll(restoredState);
         }

         // The consumed bundle is applied after the earlier one, so its values win when keys
         // clash.
         if (consumed != null) {
            merged.putAll(consumed);
         }

         this.restoredState = merged;
         this.restored = true;
         // Makes sure the registry gets created
         HandlesRegistry registry = (HandlesRegistry)this.lazyRegistry.getValue();
      }
   }
}
