/*
 * Captures seventeen final values at construction. On each f call it forwards all of them, a dg0
 * and two values derived through dt.X to ct.a in a single call, then returns zg2.a. Because every
 * field is final, repeated calls pass the same captured values.
 */
package unnamed;

public final class WorldStepAction implements lf0
{
    public final v82 world;
    public final hf0 listener;
    public final fz0 settings;
    public final ba2 contactFilter;
    public final b12 broadPhase;
    public final hf0 contactManager;
    public final x01 jointSolver;
    public final n02 shapeRegistry;
    public final boolean warmStarting;
    public final int iterations;
    public final boolean autoSleep;
    public final oj0 timer;
    public final aq0 tolerances;
    public final boolean allowSleep;
    public final pr debugDraw;
    public final int velocityIterations;
    public final int positionIterations;
    
    public WorldStepAction(final v82 world, final hf0 listener, final fz0 settings, final ba2 contactFilter, final b12 broadPhase, final hf0 contactManager, final x01 jointSolver, final n02 shapeRegistry, final boolean warmStarting, final int iterations, final int autoSleep, final oj0 timer, final aq0 tolerances, final boolean allowSleep, final pr debugDraw, final int velocityIterations, final int positionIterations) {
        this.world = world;
        this.listener = listener;
        this.settings = settings;
        this.contactFilter = contactFilter;
        this.broadPhase = broadPhase;
        this.contactManager = contactManager;
        this.jointSolver = jointSolver;
        this.shapeRegistry = shapeRegistry;
        this.warmStarting = warmStarting;
        this.iterations = iterations;
        // autoSleep arrives as an int and is kept as a boolean. Any nonzero value, such as 7,
        // becomes true and is passed on later as 1.
        this.autoSleep = autoSleep != 0;
        this.timer = timer;
        this.tolerances = tolerances;
        this.allowSleep = allowSleep;
        this.debugDraw = debugDraw;
        this.velocityIterations = velocityIterations;
        this.positionIterations = positionIterations;
    }
    
    @Override
    public final Object f(final Object o, final Object o2) {
        // The cast throws ClassCastException if o is not a dg0. The next line throws if o2 is null
        // or not an Integer, and o2 is otherwise unused.
        final dg0 composer = (dg0)o;
        ((Integer)o2).getClass();
        // ORing with 1 sets the lowest bit before dt.X, so 4 becomes 5 and 5 stays 5.
        // positionIterations goes to dt.X unchanged.
        final int velocityFlags = dt.X(this.velocityIterations | 0x1);
        final int positionFlags = dt.X(this.positionIterations);
        ct.a(this.world, this.listener, this.settings, this.contactFilter, this.broadPhase, this.contactManager, this.jointSolver, this.shapeRegistry, this.warmStarting, this.iterations, this.autoSleep ? 1 : 0, this.timer, this.tolerances, this.allowSleep, this.debugDraw, composer, velocityFlags, positionFlags);
        return zg2.a;
    }
}
