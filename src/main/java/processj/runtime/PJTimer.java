package processj.runtime;

/**
 * A timeout for one process: once start() has been called and the delay has passed, the
 * scheduler makes the process ready. The process sets itself not ready after start().
 */
public class PJTimer implements Comparable<PJTimer> {
    final PJProcess process;
    private final long delay;
    long timeout;

    public PJTimer(PJProcess process, long delay) {
        this.process = process;
        this.delay = delay;
    }

    public void start() throws InterruptedException {
        // This is an absolute time in ms, and compareTo orders the scheduler's queue by it,
        // earliest first. A delay of 0 wakes the process at the scheduler's next pass.
        timeout = System.currentTimeMillis() + delay;
        PJProcess.scheduler.insertTimer(this);
    }

    public int compareTo(PJTimer other) {
        return Long.compare(timeout, other.timeout);
    }
}
