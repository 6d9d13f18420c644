/*
 * Small function objects whose behaviour is picked by the byte given to the constructor. Kind 0
 * reads the night bit from a Resources object. Kind 22 counts the rows in a map entry's list.
 * Every other kind returns the latest unlockedAt among the CustomUnlockRow values in that list.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Small functions chosen by kind: 0 tells from the resources whether the night theme is on (the
 * system bars' dark mode); 22 and 23 rank a spelling of typed answers, a map entry from the text
 * to its unlocks, by how often and how lately it was typed.
 */
public final class EdgeState implements Function1 {
    public final byte kind;

    public EdgeState(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
                // UI_MODE_NIGHT_UNDEFINED both give false.
                return (((Resources) value).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            case 22:
                return ((List) ((Map.Entry) value).getValue()).size();
            default: {
                // An entry with an empty list keeps this start value, so it ranks below every real
                // time.
                long latest = Long.MIN_VALUE;
                for (Object row : (List) ((Map.Entry) value).getValue()) {
                    latest = Math.max(latest, ((CustomUnlockRow) row).unlockedAt);
                }
                return latest;
            }
        }
    }
}
