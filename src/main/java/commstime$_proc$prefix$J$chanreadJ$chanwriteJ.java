/*
 * A prefix process on one-to-one channels: it first writes n on out, then repeatedly reads a value
 * from in and writes it back out. run is called again after every yield, and runLabel chooses the
 * step it resumes at. The process terminates once a value it has forwarded reaches 1,000,000.
 */
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJProcess;

public class commstime$_proc$prefix$J$chanreadJ$chanwriteJ extends PJProcess {

    protected long n;

    protected PJOne2OneChannel<Long> in;

    protected PJOne2OneChannel<Long> out;

    protected long value;

    public commstime$_proc$prefix$J$chanreadJ$chanwriteJ(final long n, final PJOne2OneChannel<Long> in, final PJOne2OneChannel<Long> out) {
        this.n = n;
        this.in = in;
        this.out = out;
    }

    public synchronized void run() {
        // resuming at label 2 skips the loop test and goes straight to the read
        beforeRead: {
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    // value is reset so that the first stop test passes and the first read
                    // follows.
                    value = 0L;
                    break;
                case 2:
                    resume(2);
                    break beforeRead;
                case 3:
                    resume(3);
                    label(3);
                    out.write(this, value);
                    runLabel = 4;
                    yield();
                    return;
                case 4:
                    resume(4);
                    label(4);
                    break;
                default:
                    out.write(this, n);
                    runLabel = 1;
                    yield();
                    return;
            }

            // Reached with 0 from case 1 or after a forward in case 4. An input of 1000000 is
            // written out at label 3 first, and only then does this test end the process.
            if (value >= 1000000L) {
                terminate();
                return;
            }
            if (!(in.isReadyToRead(this)))
            {
                runLabel = 2;
                yield();
                return; // come back to pick up where I left.
            }
        }
        label(2);
        // The value is kept in a field so that the write at label 3, on a later run, can send it.
        value = in.read(this);
        runLabel = 3;
        yield();
    }

}
