/*
 * Stateless helpers that share no fields, so they can be called in any order. Several of them read
 * strings and plurals from Android resources. The two ItemKey mappers check the same four fixed
 * keys in the same order, then look up an IdKey's id in a map of Reason values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Trace;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.datastore.preferences.protobuf.ByteString;

import cz.garterex.why.R;

import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * Static helpers for tracing, byte escaping, formatting and key-to-label mapping.
 */
public abstract class UiUtils {
    // Trace section names are limited to 127 characters.
    public static void beginTrace(String str) {
        // A 200-character name is traced as its first 127 characters.
        if (str.length() > 127) {
            Trace.beginSection(str.substring(0, 127));
        } else {
            Trace.beginSection(str);
        }
    }

    // Escapes the bytes the way a C string literal would, using octal for non-printable bytes.
    public static String escapeBytes(ByteString source) {
        // Capacity starts at the byte count and grows as escapes add characters.
        StringBuilder sb = new StringBuilder(source.size());
        for (int i = 0; i < source.size(); i++) {
            byte value = source.byteAt(i);
            // Double quote, apostrophe and backslash are each prefixed with a backslash.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                // Printable ASCII from space to tilde is copied unchanged.
                                if (value >= 32 && value <= 126) {
                                    sb.append((char) value);
                                    break;
                                } else {
                                    // Three octal digits from the unsigned-shifted int: byte 0
                                    // gives \000, and byte -1 gives 3, 7, 7, producing \377.
                                    sb.append('\\');
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    sb.append((char) ((value & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    public static final String formatMinutes(long millis, Composer composer) {
        // The value is passed as fractional minutes, so 90000 ms becomes 1.5.
        return StringResources_androidKt.stringResource(R.string.minutes_fraction, new Object[]{millis / 60000.0}, composer, 0);
    }

    public static final String formatDuration(Resources resources, long millis) {
        resources.getClass();
        // Only 1 to 59999 ms uses the less-than-a-minute text; zero falls through and shows 0
        // minutes.
        if (1 <= millis && millis < 60000) {
            return resources.getString(R.string.duration_less_than_minute);
        }
        long totalMinutes = millis / 60000;
        long minutesPerHour = 60;
        // For example, 7500000 ms is 125 minutes, giving 2 hours and 5 minutes.
        long hours = totalMinutes / minutesPerHour;
        long minutes = totalMinutes % minutesPerHour;
        if (hours > 0) {
            return resources.getString(R.string.duration_hours_minutes, Long.valueOf(hours), Long.valueOf(minutes));
        }
        // Negative millis yield a zero or negative minute count here.
        return resources.getString(R.string.duration_minutes, Long.valueOf(minutes));
    }

    public static final ViewParent findViewParent(View view) {
        view.getClass();
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        // A view without a parent falls back to a ViewParent stored in its tag; otherwise the
        // result is null.
        Object tag = view.getTag(R.id.compose_view_saveable_id_tag);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    public static final ColorPair colorPairOf(Reason reason) {
        reason.getClass();
        // The shape and the colour are parsed independently and combined into one pair.
        return new ColorPair(ColorPair.shapeOf(reason.shape), ColorPair.colorOf(reason.color));
    }

    /**
     * The four fixed keys map to fixed labels. For IdKey, an id missing from the map falls back to
     * the same label as DefaultItemKey.
     */
    public static final IconSpec toLabel(ItemKey key, LinkedHashMap reasons) {
        key.getClass();
        if (key.equals(MainItemKey.INSTANCE)) {
            return new ResIconSpec(R.string.answer_typed);
        }
        if (key.equals(DefaultItemKey.INSTANCE)) {
            return new ResIconSpec(R.string.answer_none);
        }
        if (key.equals(AltItemKey.INSTANCE)) {
            return new ResIconSpec(R.string.answer_app);
        }
        if (key.equals(ExtraItemKey.INSTANCE)) {
            return new ResIconSpec(R.string.answer_habit);
        }
        if (key instanceof IdKey) {
            // An IdKey's id is looked up in reasons, so a label built there follows that Reason's
            // current label.
            Reason reason = (Reason) reasons.get(((IdKey) key).id);
            if (reason != null) {
                return new DynamicIconSpec(reason.label);
            }
            return new ResIconSpec(R.string.answer_none);
        }
        // Any other ItemKey subtype ends in NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * key must be non-null, since equals is called on it directly. An IdKey whose reason is
     * missing maps to ColorPair.DEFAULT.
     */
    public static final ColorPair toColorPair(ItemKey key, LinkedHashMap reasons) {
        if (key.equals(MainItemKey.INSTANCE)) {
            return ColorPair.MAIN;
        }
        if (key.equals(DefaultItemKey.INSTANCE)) {
            return ColorPair.DEFAULT;
        }
        if (key.equals(AltItemKey.INSTANCE)) {
            return ColorPair.ALT;
        }
        if (key.equals(ExtraItemKey.INSTANCE)) {
            return ColorPair.EXTRA;
        }
        if (key instanceof IdKey) {
            // A found reason is turned into a pair by colorPairOf.
            Reason reason = (Reason) reasons.get(((IdKey) key).id);
            return reason != null ? colorPairOf(reason) : ColorPair.DEFAULT;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final DateTimeFormatter buildTimeFormatter(Context context, Locale locale, boolean hourOnly) {
        context.getClass();
        locale.getClass();
        // The skeleton is "Hm" or "hm" by the device's 24-hour setting, or just "H" or "h" when
        // hourOnly is set.
        String skeleton = (DateFormat.is24HourFormat(context) ? "H" : "h").concat(hourOnly ? "" : "m");
        // The platform reorders the skeleton into the locale's preferred pattern.
        String pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
        return DateTimeFormatter.ofPattern(pattern, locale);
    }

    public static DateTimeFormatter buildDefaultTimeFormatter(Context context, Locale locale, int mask) {
        // Bit 2 of mask replaces the given locale with the first configured one; otherwise the
        // given locale must be non-null.
        if ((mask & 2) != 0) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        // Always builds a formatter with minutes included.
        return buildTimeFormatter(context, locale, false);
    }

    public static final String formatPluralCount(Resources resources, int count) {
        resources.getClass();
        if (count < 0) {
            // -3 selects the fewer plural with quantity 3 and argument 3.
            int absolute = -count;
            return resources.getQuantityString(R.plurals.count_fewer, absolute, new Object[]{Integer.valueOf(absolute)});
        } else if (count > 0) {
            return resources.getQuantityString(R.plurals.count_more, count, new Object[]{Integer.valueOf(count)});
        } else {
            // Zero uses a plain string, not a plural.
            return resources.getString(R.string.count_as_usual);
        }
    }

    public static final void throwExpectedAt(int index, String str, String expected) {
        StringBuilder sb = new StringBuilder();
        sb.append("Expected ");
        sb.append(expected);
        sb.append(" at index ");
        sb.append(index);
        sb.append(", but was '");
        // An index outside str makes charAt throw before the IllegalArgumentException is built.
        sb.append(str.charAt(index));
        sb.append("'");
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void appendSeparated(StringBuilder sb, String str) {
        // The separator is added only between entries, so appending "a" and then "b" gives "a+b".
        if (sb.length() > 0) {
            sb.append('+');
        }
        sb.append(str);
    }
}
