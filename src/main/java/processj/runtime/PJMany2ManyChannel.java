package processj.runtime;

/** Many writers and many readers; both ends are claimed. */
public class PJMany2ManyChannel<T> extends PJMany2OneChannel<T> {
    /**
     * The write end's claim comes from PJMany2OneChannel; this adds the read end's.
     */
    private final PJClaim readers = new PJClaim();

    public boolean claimRead(PJProcess p) {
        return readers.claim(p);
    }

    public void unclaimRead() {
        readers.unclaim();
    }
}
