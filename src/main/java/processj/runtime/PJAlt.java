package processj.runtime;

/**
 * An alternation over guards, each a channel to read from or the string "skip", which is always
 * ready; a guard whose boolean pre-guard is false is left out. The earlier guard has priority.
 */
public class PJAlt {
    private final PJProcess process;
    private boolean[] guards;
    private Object[] objects;

    public PJAlt(int n, PJProcess process) {
        this.process = process;
    }

    /** False when no pre-guard is true. */
    public boolean setGuards(boolean[] guards, Object[] objects) {
        this.guards = guards;
        this.objects = objects;
        for (boolean guard : guards)
            if (guard)
                return true;
        return false;
    }

    /**
     * Returns the index of a ready guard and makes the process ready, or -1; the process then waits
     * until a write on one of the guarded channels wakes it.
     */
    public int enable() {
        // A channel checked before the ready guard keeps the process as its waiting reader, so
        // disable must follow to release it.
        for (int i = 0; i < objects.length; i++) {
            if (!guards[i])
                continue;
            // Anything that is not a channel counts as ready. Example: with from_reindeer empty
            // and knock full, the first check leaves the process not ready, the second makes it
            // ready again, and 1 is returned.
            if (!(objects[i] instanceof PJChannel) || ((PJChannel<?>) objects[i]).isReadyToRead(process)) {
                process.setReady();
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first ready guard in guard order, or -1; after it no guarded channel wakes the
     * process.
     */
    public int disable(int index) {
        // The choice is made again here, so a value that arrived after enable can make an earlier
        // guard win.
        int chosen = -1;
        for (int i = 0; i < objects.length; i++) {
            if (!guards[i])
                continue;
            if (objects[i] instanceof PJChannel) {
                PJChannel<?> channel = (PJChannel<?>) objects[i];
                // Every guarded channel is released, even after a choice, so no later write wakes
                // the process.
                channel.stopWaiting(process);
                if (chosen == -1 && channel.hasValue())
                    chosen = i;
            } else if (chosen == -1) {
                chosen = i;
            }
        }
        return chosen;
    }
}
