package processj.runtime;

/** One case of a protocol; tag names the case, so a receiver can tell the cases apart. */
public abstract class PJProtocolCase {
    /**
     * A receiver switches on this string, so each case sets a distinct tag.
     */
    public String tag;
}
