/*
 * Animates a value from a start point by applying a FloatDecaySpec to each vector component. The
 * constructor converts the start key to a vector with spec.toVector and stores a second vector
 * from startValue. It then precomputes the converted target value, the longest component duration
 * and a clamped end vector. Before the animation finishes, the getters evaluate the decay at the
 * requested play time. After that they return the precomputed results. DecayWorkspace holds the
 * target, duration and value vectors, which are each allocated lazily in the shape of startVector
 * and then reused.
 */
package unnamed;

public final class SpringInterpolator implements TimedAnimation {
    public final DecayWorkspace workspace;
    public final ValueConverter spec;
    public final Object startKey;
    public final FloatVector startVector;
    public final FloatVector endVector;
    public final Object initialValue;
    public final long durationNanos;
    public final FloatVector targetVector;

    public SpringInterpolator(DecaySpecHolder start, ValueConverter spec, Object animationId, FloatVector startValue) {
        DecayWorkspace created = new DecayWorkspace((FloatDecaySpec) start.decay);
        this.workspace = created;
        this.spec = spec;
        this.startKey = animationId;
        this.startVector = (FloatVector) spec.toVector.onValue(animationId);
        this.endVector = VectorUtils.copy(startValue);
        ValueListener fromVector = spec.fromVector;
        // The target vector is allocated on first use with startVector's shape and stored back in
        // the workspace, so the loop below and later readers find it there.
        FloatVector target = created.targetVector;
        if (target == null) {
            target = this.startVector.newVector();
            this.workspace.targetVector = target;
        }
        int targetSize = target.size();
        FloatDecaySpec decay = this.workspace.decay;
        int i = 0;
        while (i < targetSize) {
            FloatVector vector = this.workspace.targetVector;
            if (vector == null) {
                KotlinIntrinsics.throwUninitialized("targetVector");
                throw null;
            }
            float startComponent = this.startVector.get(i);
            float valueComponent = startValue.get(i);
            // Each target component depends only on its own start and second component. For a
            // three-component vector, this runs three times.
            vector.set(i, decay.targetValue(startComponent, valueComponent));
            i++;
        }
        FloatVector filledTarget = this.workspace.targetVector;
        if (filledTarget == null) {
            KotlinIntrinsics.throwUninitialized("targetVector");
            throw null;
        }
        // initialValue holds the converted target, not the start. getValueAt and getInitialValue
        // both return it once play time reaches the end.
        this.initialValue = fromVector.onValue(filledTarget);
        FloatVector durationVector = this.workspace.durationVector;
        if (durationVector == null) {
            durationVector = this.startVector.newVector();
            this.workspace.durationVector = durationVector;
        }
        int durationSize = durationVector.size();
        long duration = 0;
        for (int i2 = 0; i2 < durationSize; i2++) {
            // The duration is the largest of the per-component durations, so the animation lasts
            // as long as its slowest component. Per-component times of 200 ms and 450 ms give 450
            // ms. The loop count comes from durationVector's size, while the inputs come from
            // startValue.
            duration = Math.max(duration, decay.durationNanos(startValue.get(i2)));
        }
        this.durationNanos = duration;
        // The end vector is the decay evaluated at the full duration.
        this.targetVector = VectorUtils.copy(this.workspace.vectorAt(duration, this.startVector, startValue));
        int endSize = this.targetVector.size();
        // Clamp each component of the end vector to the workspace limit.
        for (int i3 = 0; i3 < endSize; i3++) {
            FloatVector vector = this.targetVector;
            float component = vector.get(i3);
            float limit = this.workspace.limit;
            // With limit 5, a component of 7.5 becomes 5 and one of -9 becomes -5. Values already
            // within the range are unchanged.
            vector.set(i3, ViewModelCreation.clamp(component, -limit, limit));
        }
    }

    @Override
    public final Object getValueAt(long playTime) {
        // While running, every call refills the single workspace valueVector before converting it,
        // so consecutive calls write into the same vector.
        if (!isFinishedAt(playTime)) {
            ValueListener fromVector = this.spec.fromVector;
            DecayWorkspace workspace = this.workspace;
            FloatVector values = workspace.valueVector;
            if (values == null) {
                values = this.startVector.newVector();
                workspace.valueVector = values;
            }
            int size = values.size();
            for (int i = 0; i < size; i++) {
                FloatVector vector = this.workspace.valueVector;
                if (vector == null) {
                    KotlinIntrinsics.throwUninitialized("valueVector");
                    throw null;
                }
                FloatDecaySpec decay = this.workspace.decay;
                float start = this.startVector.get(i);
                float mid = this.endVector.get(i);
                vector.set(i, decay.valueAt(start, mid, playTime));
            }
            FloatVector filled = this.workspace.valueVector;
            if (filled != null) {
                return fromVector.onValue(filled);
            }
            KotlinIntrinsics.throwUninitialized("valueVector");
            throw null;
        }
        return this.initialValue;
    }

    @Override
    public final FloatVector getVectorAt(long playTime) {
        if (!isFinishedAt(playTime)) {
            // Before the end, the vector is recomputed from the two stored vectors at playTime.
            // Afterwards the clamped end vector from the constructor is returned.
            return this.workspace.vectorAt(playTime, this.startVector, this.endVector);
        }
        return this.targetVector;
    }

    @Override
    public final boolean isInfinite() {
        // The duration is a finite maximum fixed in the constructor, so this animation is never
        // infinite.
        return false;
    }

    @Override
    public final ValueConverter getSpec() {
        return this.spec;
    }

    @Override
    public final Object getInitialValue() {
        return this.initialValue;
    }

    @Override
    public final long getDurationNanos() {
        return this.durationNanos;
    }
}
