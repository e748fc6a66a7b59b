package processj.runtime;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Runs the scheduled processes, one run() at a time, on a thread of its own. A process that has
 * terminated is finalized and dropped; the scheduler stops when no process is left.
 */
public class Scheduler extends Thread {
    /**
     * All run() and finalize() calls happen on this thread. Channels, claims, pars and barriers
     * take no locks of their own.
     */
    private final ArrayDeque<PJProcess> queue = new ArrayDeque<PJProcess>();
    private final PriorityQueue<PJTimer> timers = new PriorityQueue<PJTimer>();

    synchronized void insert(PJProcess p) {
        queue.addLast(p);
        // Wakes the wait in run() when a process arrives from another thread.
        notify();
    }

    synchronized void insertTimer(PJTimer timer) {
        timers.add(timer);
    }

    /**
     * True on a scheduler's own thread. The JVM's finalizer thread calls finalize() a second time
     * on a process that the scheduler has finalized and dropped; PJPar and PJBarrier ignore that
     * call.
     */
    static boolean isCurrent() {
        return Thread.currentThread() instanceof Scheduler;
    }

    @Override
    public void run() {
        // processes found not ready one after another since the last one that ran
        int idle = 0;
        while (true) {
            PJProcess p;
            synchronized (this) {
                // With no process left the thread ends, even if timers are still pending.
                if (queue.isEmpty())
                    return;
                if (wakeTimers())
                    idle = 0;
                // Example: with three processes queued, three skipped in a row means none of them
                // is ready.
                if (idle >= queue.size()) {
                    // nothing is ready: wait for the next timer, or for a process from outside
                    try {
                        if (timers.isEmpty())
                            wait();
                        else
                            wait(Math.max(1L, timers.peek().timeout - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        return;
                    }
                    idle = 0;
                    continue;
                }
                p = queue.removeFirst();
            }
            if (p.isReady()) {
                p.run();
                idle = 0;
            } else {
                idle++;
            }
            if (p.isTerminated()) {
                // Runs outside the lock, and the process is not put back on the queue, so this
                // thread finalizes it once.
                p.finalize();
            } else {
                synchronized (this) {
                    queue.addLast(p);
                }
            }
        }
    }

    /** Makes ready the processes whose timers have run out; true if there were any. */
    private boolean wakeTimers() {
        if (timers.isEmpty())
            return false;
        long now = System.currentTimeMillis();
        boolean woken = false;
        // Wakes every timer that is already due, in timeout order.
        while (!timers.isEmpty() && timers.peek().timeout <= now) {
            timers.poll().process.setReady();
            woken = true;
        }
        return woken;
    }
}
