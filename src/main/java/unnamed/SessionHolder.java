/*
 * Holds a SessionHost and a delegate Session, which starts null and is assigned later.
 */
package unnamed;

public final class SessionHolder implements SessionAware {
    public final SessionHost owner;
    public Session delegate;

    public SessionHolder(SessionHost owner) {
        this.owner = owner;
        Session.DEFAULT.getClass();
    }
}
