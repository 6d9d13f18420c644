/*
 * Serves as the base of a singly linked chain of time-stamped records. Subclasses supply copyFrom,
 * and copyWithTime by default returns a BasicTimeNode carrying only the new time.
 */
package unnamed;

public abstract class TimeNode {
    public TimeNode next;
    public long time;

    public TimeNode(long time) {
        this.time = time;
    }

    public abstract void copyFrom(TimeNode other);

    public TimeNode copyWithTime(long newTime) {
        return new BasicTimeNode(newTime);
    }
}
