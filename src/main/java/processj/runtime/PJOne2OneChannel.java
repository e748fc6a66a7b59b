package processj.runtime;

/**
 * A rendezvous between one writer and one reader: write leaves the value and the writer waits
 * until the reader has taken it.
 */
public class PJOne2OneChannel<T> extends PJChannel<T> {
    private T value;
    private boolean full = false;
    private PJProcess writer;
    // the reader that found no value and waits for a writer
    private PJProcess reader;

    public void write(PJProcess p, T item) {
        // Assumes the channel is empty: the writer waits until its value is read, and shared ends
        // are claimed.
        value = item;
        full = true;
        writer = p;
        p.setNotReady();
        if (reader != null) {
            reader.setReady();
            reader = null;
        }
    }

    /**
     * Call this only when a value waits; otherwise writer is null.
     */
    public T read(PJProcess p) {
        T item = value;
        value = null;
        full = false;
        writer.setReady();
        writer = null;
        return item;
    }

    public boolean isReadyToRead(PJProcess p) {
        if (full)
            return true;
        // Only one waiting reader is kept, and a later caller replaces it.
        reader = p;
        p.setNotReady();
        return false;
    }

    boolean hasValue() {
        return full;
    }

    void stopWaiting(PJProcess p) {
        // Clears only p's wait and leaves another reader's in place.
        if (reader == p)
            reader = null;
    }
}
