package unnamed;

/**
 * Stateless singleton: every WeekKey is equal and shares one constant hash.
 */
@gp1
public final class WeekKey implements ly0 {

    public static final WeekKey INSTANCE = new WeekKey();

    public static final dn0 serializerLazy;

    static {
        oq1 serializerFactory = new oq1((byte) 15);
        // The serializer is created on the first getValue, not at class load.
        serializerLazy = ot.L(hn0.PUBLICATION, serializerFactory);
    }

    @Override
    public final boolean equals(Object object0) {
        if (this == object0) {
            return true;
        }
        if (!(object0 instanceof WeekKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1145565821;
    }

    public final el0 serializer() {
        return (el0)WeekKey.serializerLazy.getValue();
    }

    @Override
    public final String toString() {
        return "WeekKey";
    }
}
