package unnamed;

import androidx.compose.runtime.Composer;

import cz.garterex.why.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable contents chosen by kind. 12: MainActivity's root, the app theme around the scaffold
 * with the bottom navigation.
 */
public final class ContentSetup implements Function2 {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ContentSetup(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        NavIcons.appRoot((MainActivity) this.first, (ScopeHolder) this.second, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
