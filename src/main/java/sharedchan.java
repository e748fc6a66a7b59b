/*
 * Runs three readers and two writers over one many-to-many integer channel, with claims guarding
 * both ends. Each writer claims the write end, sends its own counter from 0 upward and releases
 * the claim. Each reader claims the read end, waits until isReadyToRead is true, reads, releases
 * the claim and prints its id with the value. Every run is a resumable state machine: runLabel
 * records the yield point, and the switch at the top jumps back there.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJMany2ManyChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class sharedchan {


    public static boolean isTrue() {
        return true;
    }

    public static class _proc$reader$I$crI extends PJProcess {

        protected int _pd$id;
        protected PJChannel<Integer> _pd$in;
        protected int _ld$v;

        public _proc$reader$I$crI(int _pd_id, PJChannel<Integer> _pd_in) {
            this._pd$id = _pd_id;
            this._pd$in = _pd_in;
        }

        /**
         * Default claims the read end. Case 1 resumes after a claim had to wait and goes on to the
         * readiness check. Case 2 resumes after waiting for data and jumps to the read. Case 3
         * prints the last value, then falls into default to claim again.
         */
        public synchronized void run() {
            L:
            {
                switch (runLabel) {
                    case 1:
                        resume(1);
                        break;
                    case 2:
                        resume(2);
                        break L;
                    case 3:
                        resume(3);
                        label(3);
                        io.println(_pd$id + ": " + _ld$v);
                    default:
                        if ((sharedchan.isTrue())) {
                            // If the claim can't be taken now, runLabel 1 makes the next run
                            // resume at the readiness check instead of claiming again.
                            if (!_pd$in.claimRead(this)) {
                                runLabel = 1;
                                yield();
                                return;
                            }
                        } else {
                            terminate();
                            return;
                        }
                }
                label(1);
                if (!_pd$in.isReadyToRead(this)) {
                    runLabel = 2;
                    yield();
                    return;
                }
            }
            label(2);
            _ld$v = _pd$in.read(this);
            runLabel = 3;
            // The claim is released before the yield, so another reader can claim while this one
            // still has its print pending in case 3.
            _pd$in.unclaimRead();
            yield();
        }
    }

    public static class _proc$writer$cwI extends PJProcess {
        protected PJChannel<Integer> _pd$out;
        protected int _ld$v;

        public _proc$writer$cwI(PJChannel<Integer> _pd_out) {
            this._pd$out = _pd_out;
        }

        /**
         * Default starts the counter at 0. Case 1 resumes after waiting for the claim and goes
         * straight to the write. Case 2 releases the claim held since the last write, increments
         * the counter and loops back to claim.
         */
        public synchronized void run() {
            L:
            {
                switch (runLabel) {
                    case 1:
                        resume(1);
                        break L;
                    case 2:
                        resume(2);
                        label(2);
                        _pd$out.unclaimWrite();
                        // Each writer keeps its own counter, so both send 0, then 1, then 2, and
                        // each value can appear twice in the readers' output.
                        _ld$v++;
                        break;
                    default:
                        _ld$v = 0;
                        break;
                }
                if (!(sharedchan.isTrue())) {
                    terminate();
                    return;
                }
                if (!_pd$out.claimWrite(this)) {
                    runLabel = 1;
                    yield();
                    return;
                }
            }
            label(1);
            _pd$out.write(this, _ld$v);
            // Unlike the reader, this writer keeps its claim across the yield and releases it only
            // when case 2 runs.
            runLabel = 2;
            yield();
        }
    }

    public static class _proc$main$arT extends PJProcess {

        protected String[] _pd$args;
        protected PJChannel<Integer> _ld$c;
        protected int _ld$a;

        public _proc$main$arT(String _pd_args[]) {
            this._pd$args = _pd_args;
        }

        public synchronized void run() {
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    break;
                default:
                    _ld$c = new PJMany2ManyChannel<Integer>();
                    _ld$a = 0x81;
                    // The count 5 matches the five children scheduled below; each anonymous
                    // subclass overrides finalize to call decrement on it.
                    final PJPar _ld$par = new PJPar(5, this);
                    PJProcess _ld$_proc$reader$I$crI0 = new _proc$reader$I$crI(1, _ld$c) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    };
                    _ld$_proc$reader$I$crI0.schedule();
                    PJProcess _ld$_proc$reader$I$crI1 = new _proc$reader$I$crI(2, _ld$c) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    };
                    _ld$_proc$reader$I$crI1.schedule();
                    PJProcess _ld$_proc$reader$I$crI2 = new _proc$reader$I$crI(3, _ld$c) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    };
                    _ld$_proc$reader$I$crI2.schedule();
                    PJProcess _ld$_proc$writer$cwI0 = new _proc$writer$cwI(_ld$c) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    };
                    _ld$_proc$writer$cwI0.schedule();
                    PJProcess _ld$_proc$writer$cwI1 = new _proc$writer$cwI(_ld$c) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    };
                    _ld$_proc$writer$cwI1.schedule();
                    // If shouldYield is true, runLabel 1 makes the next run fall through case 1 to
                    // terminate.
                    if (_ld$par.shouldYield()) {
                        runLabel = 1;
                        yield();
                        return;
                    }
            }
            terminate();
        }
    }

    public static void main(String _ld_args[]) {
        PJProcess.scheduler = new Scheduler();
        new _proc$main$arT(_ld_args).schedule();
        PJProcess.scheduler.start();
    }
}
