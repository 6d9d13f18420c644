/*
 * Plays one of several roles, chosen by its constructor. It can front a saved-state registry held
 * in a SavedStateStore, map text boundaries while skipping whitespace using a CharSequence and an
 * IndexIterator, set system bar appearance through a window or an insets controller, or forward
 * calls to a list, a callback or a map. Every method casts primary and secondary when it is
 * called, so a method works only on a delegate whose fields hold the types it casts to. For saved
 * state, performRestore must run before consumeRestoredState, and performSave merges unconsumed
 * restored entries with the providers' output.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Shared holder; the kind tag decides what primary and secondary hold.
public class CompatDelegate implements StateMapper, ItemProvider, IndexMapper {
    /**
     * Set once by the constructor; the first constructor and toString branch on it.
     */
    public final byte kind;
    public Object primary;
    public Object secondary;

    public CompatDelegate(byte kind) {
        this.kind = kind;
        // Only kinds 9 and 7 get starting values here; any other kind leaves both fields null.
        switch (kind) {
            case 9: {
                // Kind 9 pairs a NodeChildList, backed by a 16-slot Reference array, with an empty
                // ReferenceQueue.
                this.primary = new NodeChildList(new Reference[16]);
                this.secondary = new ReferenceQueue<>();
                break;
            }
            case 7: {
                this.primary = new CreationKey((byte) 5);
                this.secondary = new CacheMap(0x10);
                break;
            }
            default: {
            }
        }
    }

    public CompatDelegate(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public CompatDelegate(View view) {
        this.kind = 4;
        this.primary = view;
        this.secondary = view;
    }

    public CompatDelegate(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 11;
        // Kind 11 keeps the animation's lower and upper bounds as insets values, which toString
        // prints.
        this.primary = InsetsValue.of(bounds.getLowerBound());
        this.secondary = InsetsValue.of(bounds.getUpperBound());
    }

    public CompatDelegate(SavedStateStore registry, byte kind) {
        this.kind = kind;
        // Kind 1 also nests a kind 0 delegate over the same registry in secondary; every other
        // kind leaves secondary null.
        switch(kind) {
            case 1: {
                this.primary = registry;
                this.secondary = new CompatDelegate(registry, ((byte)0));
                return;
            }
            default: {
                this.primary = registry;
            }
        }
    }

    public CompatDelegate(Window window) {
        this.kind = 12;
        // Kind 12 keeps both the controller and the window; setSystemBarsAppearance takes the
        // window path whenever secondary is non-null.
        WindowInsetsController insetsController = window.getInsetsController();
        this.primary = insetsController;
        this.secondary = window;
    }

    @Override
    public Object resolve(Object item) {
        // Casts item to KeyedItem, derives its key with EdgeScanner.toKey, and returns the value
        // field of the entry that SpanTrackingHandle.lookup finds in the LinkedHashMap held in
        // secondary.
        return SpanTrackingHandle.lookup(EdgeScanner.toKey((KeyedItem)item), (LinkedHashMap)this.secondary).value;
    }

    @Override
    public int mapPreviousStart(int index) {
        // Steps backward through the iterator's positions, skipping any whose character is
        // whitespace, and returns -1 as soon as there is no earlier position; with text "ab cd"
        // and positions 0, 2, 3, 5, mapPreviousStart(3) passes 2 (a space) and returns 0.
        do {
            index = ((IndexIterator)this.secondary).preceding(index);
            if(index == -1) {
                return -1;
            }
        }
        while(Character.isWhitespace(((CharSequence)this.primary).charAt(index)));
        return index;
    }

    @Override
    public Object convert(Object value) {
        return ((ValueCallback)this.secondary).onValue(value);
    }

    @Override
    public Iterator itemIterator() {
        return ((List)this.primary).iterator();
    }

    @Override
    public Object invokeWith(LayoutScope scope, Object value) {
        return ((BinaryCallback)this.primary).invoke(scope, value);
    }

    @Override
    public int mapNextEnd(int index) {
        // Mirrors mapPreviousStart going forward, but tests the character before each position, so
        // it accepts only a position that ends non-whitespace text; with "ab cd" and positions 0,
        // 2, 3, 5, mapNextEnd(2) passes 3 and returns 5.
        do {
            index = ((IndexIterator)this.secondary).following(index);
            if(index == -1) {
                return -1;
            }
        }
        while(Character.isWhitespace(((CharSequence)this.primary).charAt(index - 1)));
        return index;
    }

    public Bundle consumeRestoredState(String key) {
        SavedStateStore registry = (SavedStateStore)this.primary;
        // Reading is allowed only after performRestore has set restored; otherwise
        // StateChecks.fail is called and null is returned if that call does not throw.
        if(registry.restored) {
            Bundle restoredState = registry.restoredState;
            // Null after performRestore found no saved bundle, or once every key has been consumed
            // below.
            if(restoredState == null) {
                return null;
            }
            Bundle result = restoredState.containsKey(key) ? RuntimeUtils.readBundle(key, restoredState) : null;
            // Each key is handed out once: removing it makes a later call for the same key return
            // null, and clearing the emptied bundle lets performSave skip it.
            restoredState.remove(key);
            if(restoredState.isEmpty()) {
                registry.restoredState = null;
            }
            return result;
        }
        StateChecks.fail("You can \'consumeRestoredStateForKey\' only after the corresponding component has moved to the \'CREATED\' state");
        return null;
    }

    public BundleProvider getProvider(String key) {
        SavedStateStore registry = (SavedStateStore)this.primary;
        // Scans the providers under the registry lock and returns the value of the first entry
        // whose key equals the argument, or null once the iterator runs out.
        synchronized(registry.lock) {
            Iterator iterator = registry.providers.entrySet().iterator();
            BundleProvider provider;
            do {
                boolean hasNext = iterator.hasNext();
                provider = null;
                if(!hasNext) {
                    return provider;
                }
                Map.Entry entry = (Map.Entry)iterator.next();
                String entryKey = (String)entry.getKey();
                BundleProvider value = (BundleProvider)entry.getValue();
                if(KotlinIntrinsics.areEqual(entryKey, key)) {
                    provider = value;
                }
            }
            while(provider == null);
            return provider;
        }
    }

    public void performRestore(Bundle bundle) {
        SavedStateStore registry = (SavedStateStore)this.primary;
        LifecycleState started = LifecycleState.STARTED;
        ScopeProvider owner = registry.owner;
        // Runs attach only when the attached flag is not yet set.
        if(!registry.attached) {
            registry.attach();
        }
        // Restore is accepted only while the owner's state is below STARTED, and only once; a
        // second call fails with the already-restored message, and an owner at STARTED or later
        // fails with its current state.
        if(owner.getStateHolder().currentState.compareTo(started) < 0) {
            if(registry.restored) {
                StateChecks.fail("SavedStateRegistry was already restored.");
                return;
            }
            // The saved state sits under one fixed key; a null bundle or a missing key leaves
            // restoredState null, but restored is still set so consumers may read.
            registry.restoredState = (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ? null : RuntimeUtils.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle));
            registry.restored = true;
            return;
        }
        StateChecks.failWith(owner.getStateHolder().currentState, "performRestore cannot be called when owner is ");
    }

    public void performSave(Bundle outBundle) {
        SavedStateStore registry = (SavedStateStore)this.primary;
        // Restored entries that were never consumed are copied in first so they survive another
        // save; a provider under the same key then overwrites them.
        Bundle state = BundleFactory.createBundle(new KeyValuePair[0]);
        Bundle restoredState = registry.restoredState;
        if(restoredState != null) {
            state.putAll(restoredState);
        }
        synchronized(registry.lock) {
            for(Object item: registry.providers.entrySet()) {
                Map.Entry entry = (Map.Entry)item;
                String key = (String)entry.getKey();
                BundleProvider provider = (BundleProvider)entry.getValue();
                state.putBundle(key, provider.provideBundle());
            }
        }
        // With neither leftover state nor any provider, nothing is written and outBundle stays
        // unchanged.
        if(!state.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    public void registerProvider(String key, BundleProvider provider) {
        SavedStateStore registry = (SavedStateStore)this.primary;
        synchronized(registry.lock) {
            // Keys are unique: a second registration under the same key throws instead of
            // replacing the first provider.
            if(registry.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            registry.providers.put(key, provider);
        }
    }

    public void enableSavedStateRecreation() {
        // Allowed only while savingAllowed is set; otherwise StateChecks.fail reports the call as
        // made after saving.
        if(((SavedStateStore)this.primary).savingAllowed) {
            RecreationTracker tracker = (RecreationTracker)this.secondary;
            // The tracker is created on first use and reused on later calls.
            this.secondary = tracker == null ? new RecreationTracker(this) : tracker;
            try {
                // Checks by reflection that RecreatedComponent has a no-argument constructor, and
                // turns its absence into an IllegalArgumentException before any name is recorded.
                RecreatedComponent.class.getDeclaredConstructor(null);
            }
            catch(NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + RecreatedComponent.class.getSimpleName()
                        + " must have default constructor in order to be automatically recreated", e);
            }
            RecreationTracker recreator = (RecreationTracker)this.secondary;
            if(recreator != null) {
                String name = RecreatedComponent.class.getName();
                recreator.classNames.add(name);
            }
            return;
        }
        StateChecks.fail("Can not perform this action after onSaveInstanceState");
    }

    // Uses the legacy decor view flags when a window is held, otherwise the insets controller
    public void setSystemBarsAppearance(int visibilityFlag, int appearanceFlag, boolean enabled) {
        Window window = (Window)this.secondary;
        if(window != null) {
            if(enabled) {
                // Enabling ORs the flag into the decor view's current bits, and disabling clears
                // it with AND NOT, so other bits keep their values; for example, current 0x12 with
                // flag 0x10 cleared gives 0x02.
                window.getDecorView().setSystemUiVisibility(visibilityFlag | window.getDecorView().getSystemUiVisibility());
                return;
            }
            window.getDecorView().setSystemUiVisibility(~visibilityFlag & window.getDecorView().getSystemUiVisibility());
            return;
        }
        WindowInsetsController insetsController = (WindowInsetsController)this.primary;
        if(enabled) {
            // With the controller, passing the mask as the value sets those bits, passing 0 clears
            // them, and bits outside the mask keep their values.
            insetsController.setSystemBarsAppearance(appearanceFlag, appearanceFlag);
            return;
        }
        insetsController.setSystemBarsAppearance(0, appearanceFlag);
    }

    public void setLightNavigationBars(boolean enabled) {
        this.setSystemBarsAppearance(16, 16, enabled);
    }

    public void setLightStatusBars(boolean enabled) {
        // The two paths take separate values here: 8192 for the decor view flags and 8 for the
        // controller, while the navigation variant passes 16 to both.
        this.setSystemBarsAppearance(8192, 8, enabled);
    }

    @Override
    public int mapStart(int index) {
        // Moves forward to the first position that holds a non-whitespace character; reaching -1
        // or the end of the text yields -1. With "ab cd" and positions 0, 2, 3, 5, mapStart(0)
        // passes 2 and returns 3.
        CharSequence text = (CharSequence)this.primary;
        while(true) {
            index = ((IndexIterator)this.secondary).following(index);
            if(index == -1 || index == text.length()) {
                break;
            }
            if(!Character.isWhitespace(text.charAt(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int mapEnd(int index) {
        // Moves backward to the first position that follows a non-whitespace character; reaching
        // -1 or 0 yields -1. With the same text, mapEnd(5) passes 3, whose preceding character is
        // a space, and returns 2.
        while(true) {
            index = ((IndexIterator)this.secondary).preceding(index);
            if(index == -1 || index == 0) {
                break;
            }
            if(!Character.isWhitespace(((CharSequence)this.primary).charAt(index - 1))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        // Only kind 11 has its own format, showing both insets values; every other kind falls back
        // to Object's default.
        switch(this.kind) {
            case 11: {
                return "Bounds{lower=" + ((InsetsValue)this.primary) + " upper=" + ((InsetsValue)this.secondary) + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}
