package processj.runtime;

/** Many writers and one reader; a writer claims the write end around each write. */
public class PJMany2OneChannel<T> extends PJOne2OneChannel<T> {
    /**
     * Held from claimWrite through the write and its wait until unclaimWrite, so writes never
     * interleave.
     */
    private final PJClaim writers = new PJClaim();

    public boolean claimWrite(PJProcess p) {
        return writers.claim(p);
    }

    public void unclaimWrite() {
        writers.unclaim();
    }
}
