package processj.runtime;

import java.util.ArrayDeque;

/**
 * The claim on a shared channel end. A refused claim queues the process, not ready, and the claim
 * is handed to it when it is released, so it goes on without claiming again.
 */
class PJClaim {
    private PJProcess holder;
    private final ArrayDeque<PJProcess> waiting = new ArrayDeque<PJProcess>();

    boolean claim(PJProcess p) {
        if (holder == null) {
            holder = p;
            return true;
        }
        // A queued process must not claim again when it runs, or it would queue behind its own
        // hold.
        p.setNotReady();
        waiting.addLast(p);
        return false;
    }

    void unclaim() {
        // Hands the claim straight to the first waiter, in arrival order. With no waiter the end
        // becomes free.
        holder = waiting.pollFirst();
        if (holder != null)
            holder.setReady();
    }
}
