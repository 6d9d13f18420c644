/*
 * Mutable record of the current and previous step durations, their inverses and a ratio between
 * them. Callers set the public doubles directly, and toString lists all five.
 */
package unnamed;

public final class TimeStep {
    public double deltaTime;
    public double inverseDeltaTime;
    public double previousDeltaTime;
    public double previousInverseDeltaTime;
    public double deltaTimeRatio;

    @Override
    public final String toString() {
        return "Step[DeltaTime=" + this.deltaTime + "|InverseDeltaTime=" + this.inverseDeltaTime + "|PreviousDeltaTime=" + this.previousDeltaTime + "|PreviousInverseDeltaTime=" + this.previousInverseDeltaTime + "|DeltaTimeRatio=" + this.deltaTimeRatio + "]";
    }
}
