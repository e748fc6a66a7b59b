package processj.runtime;

/**
 * A channel, as its two ends are used by the processes: a read end (isReadyToRead, read) and a
 * write end (write). A shared end is claimed around each use; an end that is not shared needs no
 * claim, so a claim is granted at once.
 */
public abstract class PJChannel<T> {

    /** Leaves the value on the channel; p is not ready until a reader has taken it. */
    public abstract void write(PJProcess p, T item);

    /** Takes the waiting value and frees its writer. */
    public abstract T read(PJProcess p);

    /** True when a value waits; else p is not ready until a writer comes. */
    public abstract boolean isReadyToRead(PJProcess p);

    /** True when a value waits; p is not kept waiting. An alt asks this. */
    abstract boolean hasValue();

    /** After this, no write wakes p; an alt calls it when it is disabled. */
    abstract void stopWaiting(PJProcess p);

    /**
     * A one-to-one end has a single user, so the claim is always granted and unclaim does nothing.
     * The shared-end subclasses override these.
     */
    public boolean claimRead(PJProcess p) {
        return true;
    }

    public void unclaimRead() {
    }

    public boolean claimWrite(PJProcess p) {
        return true;
    }

    public void unclaimWrite() {
    }
}
