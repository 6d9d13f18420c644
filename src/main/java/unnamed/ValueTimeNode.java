/*
 * Extends TimeNode with a long value. copyWithTime carries the value into a node with a new time,
 * and copyFrom overwrites only the value, leaving time and next alone.
 */
package unnamed;

public final class ValueTimeNode extends TimeNode {
    public long value;

    public ValueTimeNode(long time, long value) {
        super(time);
        this.value = value;
    }

    @Override
    public final TimeNode copyWithTime(long newTime) {
        return new ValueTimeNode(newTime, value);
    }

    @Override
    public final void copyFrom(TimeNode source) {
        // The null check comes first. The cast then throws ClassCastException for any TimeNode
        // that is not a ValueTimeNode.
        source.getClass();
        value = ((ValueTimeNode) source).value;
    }
}
