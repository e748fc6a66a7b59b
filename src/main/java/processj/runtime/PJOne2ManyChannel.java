package processj.runtime;

/** One writer and many readers; a reader claims the read end around each read. */
public class PJOne2ManyChannel<T> extends PJOne2OneChannel<T> {
    /**
     * Held by one reader at a time, which the single waiting-reader slot of the parent needs.
     */
    private final PJClaim readers = new PJClaim();

    public boolean claimRead(PJProcess p) {
        return readers.claim(p);
    }

    public void unclaimRead() {
        readers.unclaim();
    }
}
