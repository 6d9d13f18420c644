/*
 * Singleton navigation key with no data: every WeekKey equals every other, the hash is a constant,
 * and its kotlinx ObjectSerializer, named WeekKey, is built on the first serializer() call and
 * then reused.
 */
package unnamed;

import androidx.navigation3.runtime.NavKey;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
public final class WeekKey implements NavKey {

    public static final WeekKey INSTANCE = new WeekKey();

    public static final Lazy serializerLazy;

    static {
        kotlin.jvm.functions.Function0 serializerFactory = () -> new ObjectSerializer("WeekKey", INSTANCE, new Annotation[0]);
        // PUBLICATION lets several threads run the factory at once, but only the first finished
        // value is kept and returned.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeekKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1145565821;
    }

    public final KSerializer serializer() {
        return (KSerializer)WeekKey.serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "WeekKey";
    }
}
