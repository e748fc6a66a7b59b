/*
 * Simulates the Santa Claus problem on the cooperative runtime: each process is a run() state
 * machine that the one scheduler thread resumes at runLabel whenever a channel, barrier, par or
 * timer makes it ready. main creates the channels and barriers and runs santa, the reindeer and
 * elves branches, gather, santa_elves and display as one par. Reindeer meet santa through two
 * barriers and from_reindeer; elves form groups of three through gather, which knocks for santa,
 * and meet santa through santa_elves. Santa's alt prefers from_reindeer to the knock, and each
 * step goes on report for display to print.
 */
import java.util.Random;

import processj.runtime.PJAlt;
import processj.runtime.PJBarrier;
import processj.runtime.PJChannel;
import processj.runtime.PJMany2OneChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.PJProtocolCase;
import processj.runtime.PJTimer;
import processj.runtime.Scheduler;

import std.io;

/**
 * The Santa Claus problem: six reindeer and six elves report to santa, who delivers with all the
 * reindeer and consults with the elves three at a time, the reindeer first. Everything that
 * happens is written on one report channel, which the display prints.
 */
public class santa {

    /** The steps a reindeer reports; each case carries the reindeer's id. */
    protected static class Reindeer_msg {
        /**
         * Each case sets tag to the string that display's switch matches before casting to this
         * class, so a tag and its case label must change together.
         */
        protected static class holiday extends PJProtocolCase {
            public int id;
            public holiday(int id) {
                this.id = id;
                tag = "holiday";
            }
        }


        /**
         * Sent after the holiday delay, before the reindeer syncs on just_reindeer.
         */
        protected static class deer_ready extends PJProtocolCase {
            public int id;
            public deer_ready(int id) {
                this.id = id;
                tag = "deer_ready";
            }
        }


        /**
         * Sent after santa and all six reindeer have passed santa_reindeer the first time.
         */
        protected static class deliver extends PJProtocolCase {
            public int id;
            public deliver(int id) {
                this.id = id;
                tag = "deliver";
            }
        }


        /**
         * Sent after the second pass of santa_reindeer, before the reindeer writes its id to santa
         * again.
         */
        protected static class deer_done extends PJProtocolCase {
            public int id;
            public deer_done(int id) {
                this.id = id;
                tag = "deer_done";
            }
        }
    }

    /** The steps an elf reports; each case carries the elf's id. */
    protected static class Elf_msg {
        /**
         * Sent at the start of every elf round, before the work delay.
         */
        protected static class working extends PJProtocolCase {
            public int id;
            public working(int id) {
                this.id = id;
                tag = "working";
            }
        }


        /**
         * Sent after the work delay, before the elf joins a group through gather.
         */
        protected static class elf_ready extends PJProtocolCase {
            public int id;
            public elf_ready(int id) {
                this.id = id;
                tag = "elf_ready";
            }
        }


        /**
         * Sent after the first pass through santa_elves, while santa consults.
         */
        protected static class consult extends PJProtocolCase {
            public int id;
            public consult(int id) {
                this.id = id;
                tag = "consult";
            }
        }


        /**
         * Sent after the second pass through santa_elves, before the elf writes its id to santa
         * for the goodbye.
         */
        protected static class elf_done extends PJProtocolCase {
            public int id;
            public elf_done(int id) {
                this.id = id;
                tag = "elf_done";
            }
        }
    }

    /**
     * Writes true on a, then on b: one pass of a barrier kept by the process that reads both.
     */
    public static class _proc$syncronize$cwZ$cwZ extends PJProcess {

        /**
         * Written first; in the elf these are elves_a or santa_elves_a, whose readers count
         * arrivals before they read the second channel.
         */
        protected PJChannel<Boolean> _pd$a;
        protected PJChannel<Boolean> _pd$b;

        public _proc$syncronize$cwZ$cwZ(PJChannel<Boolean> _pd_a, PJChannel<Boolean> _pd_b) {
            this._pd$a = _pd_a;
            this._pd$b = _pd_b;
        }

        /**
         * Each write leaves this process not ready until the reader takes the value, so the label
         * set after a write is where it resumes once read. The claim is released only then, so
         * another writer cannot replace a value still on the channel.
         */
        public synchronized void run() {
            switch (runLabel) {
                default:
                    // A refused claim queues this process not ready; on release PJClaim hands it
                    // the claim and makes it ready, so case 1 writes without claiming again.
                    if (!_pd$a.claimWrite(this)) {
                        runLabel = 1;
                        yield();
                        return;
                    }
                case 1:
                    resume(1);
                    label(1);
                    _pd$a.write(this, true);
                    runLabel = 2;
                    yield();
                    return;
                case 2:
                    resume(2);
                    label(2);
                    // The claim on a is released before b is claimed, so the next writer can pass
                    // a while this one waits on b.
                    _pd$a.unclaimWrite();
                    if (!_pd$b.claimWrite(this)) {
                        runLabel = 3;
                        yield();
                        return;
                    }
                case 3:
                    resume(3);
                    label(3);
                    _pd$b.write(this, true);
                    runLabel = 4;
                    yield();
                    return;
                case 4:
                    resume(4);
                    label(4);
                    _pd$b.unclaimWrite();
                    // The scheduler then calls finalize(), which the elf overrides to count down
                    // the par of one it waits on.
                    terminate();
            }
        }
    }

    /**
     * A reindeer. Its run() has no terminate(), so it repeats its round of labels 1 to 16 for as
     * long as the scheduler runs.
     */
    public static class _proc$reindeer$I$J$R$R$cwI$cwLReindeer_msg extends PJProcess {

        protected int _pd$id;
        /**
         * Shared by the six reindeer alone, with count 6, so a sync is released only when all six
         * are back from holiday.
         */
        protected PJBarrier _pd$just_reindeer;
        /**
         * Shared with santa, with count 7; passed twice each round, once after harnessing and once
         * after delivering.
         */
        protected PJBarrier _pd$santa_reindeer;
        /**
         * main's from_reindeer, a many-to-one channel, so every write is claimed and the six ids
         * reach santa one at a time.
         */
        protected PJChannel<Integer> _pd$to_santa;
        protected PJChannel<PJProtocolCase> _pd$report;
        /**
         * Seeded from the constructor's seed, so a given seed yields the same sequence of holiday
         * delays.
         */
        protected Random _ld$random;
        /**
         * A new timer each round, since start() fixes the timeout from the current time.
         */
        protected PJTimer _ld$timer;

        public _proc$reindeer$I$J$R$R$cwI$cwLReindeer_msg(int _pd_id, long _pd_seed, PJBarrier _pd_just_reindeer,
                PJBarrier _pd_santa_reindeer, PJChannel<Integer> _pd_to_santa, PJChannel<PJProtocolCase> _pd_report) {
            this._pd$id = _pd_id;
            this._ld$random = new Random(_pd_seed);
            this._pd$just_reindeer = _pd_just_reindeer;
            this._pd$santa_reindeer = _pd_santa_reindeer;
            this._pd$to_santa = _pd_to_santa;
            this._pd$report = _pd_report;
        }

        /**
         * One round per pass of the switch, from default down to label 16, which falls back into
         * default: holiday, back, harnessed, delivering, home, unharnessed.
         */
        public synchronized void run() {
            // On the first run runLabel is 0 and control enters at default; later rounds enter at
            // 16 and fall through into default.
            switch (runLabel) {
                case 16:
                    resume(16);
                    label(16);
                    // The claim on to_santa is held until santa has read the id, then released
                    // here before the next holiday.
                    _pd$to_santa.unclaimWrite();
                    // unharnessed: the next holiday
                default:
                    // A refused claim leaves this process queued and not ready; the claim is
                    // handed over on release, so case 1 writes without claiming again.
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 1;
                        yield();
                        return;
                    }
                case 1:
                    resume(1);
                    label(1);
                    // write leaves this process not ready until display reads the message; it then
                    // resumes at 2, where the claim is released.
                    _pd$report.write(this, new Reindeer_msg.holiday(_pd$id));
                    runLabel = 2;
                    yield();
                    return;
                case 2:
                    resume(2);
                    label(2);
                    // nextInt(400) gives a holiday of 0 to 399 ms.
                    _pd$report.unclaimWrite();
                    _ld$timer = new PJTimer(this, _ld$random.nextInt(400));
                    try {
                        _ld$timer.start();
                        // Not ready until the scheduler's wakeTimers finds the timeout passed;
                        // without this the process would run on at case 3 at once.
                        setNotReady();
                        runLabel = 3;
                        yield();
                        return;
                    } catch (InterruptedException e) {
                        // If start() throws, the message is printed and control falls into case 3
                        // without the delay.
                        System.out.println("An Interrupted exception occurred for a timer!");
                    }
                case 3:
                    resume(3);
                    label(3);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 4;
                        yield();
                        return;
                    }
                case 4:
                    resume(4);
                    label(4);
                    _pd$report.write(this, new Reindeer_msg.deer_ready(_pd$id));
                    runLabel = 5;
                    yield();
                    return;
                case 5:
                    resume(5);
                    label(5);
                    _pd$report.unclaimWrite();
                    // all six back
                    _pd$just_reindeer.sync(this);
                    // sync sets this process not ready; the sixth reindeer to sync makes all six
                    // ready, so each resumes at 6 only then.
                    runLabel = 6;
                    yield();
                    return;
                case 6:
                    resume(6);
                    label(6);
                    // Ids reach santa only after all six are back. Santa reads the first in its
                    // alt and the other five in its harness loop.
                    if (!_pd$to_santa.claimWrite(this)) {
                        runLabel = 7;
                        yield();
                        return;
                    }
                case 7:
                    resume(7);
                    label(7);
                    // Resumes at 8 once santa has read the id; the claim is held until then so
                    // another reindeer's id waits its turn.
                    _pd$to_santa.write(this, _pd$id);
                    runLabel = 8;
                    yield();
                    return;
                case 8:
                    resume(8);
                    label(8);
                    _pd$to_santa.unclaimWrite();
                    // harnessed: santa and all six
                    _pd$santa_reindeer.sync(this);
                    // santa_reindeer holds seven: the six reindeer and santa, which syncs after
                    // mush_mush. The seventh sync makes all seven ready together.
                    runLabel = 9;
                    yield();
                    return;
                case 9:
                    resume(9);
                    label(9);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 10;
                        yield();
                        return;
                    }
                case 10:
                    resume(10);
                    label(10);
                    // deliver is reported between the two santa_reindeer passes, while santa waits
                    // out the delivery delay.
                    _pd$report.write(this, new Reindeer_msg.deliver(_pd$id));
                    runLabel = 11;
                    yield();
                    return;
                case 11:
                    resume(11);
                    label(11);
                    _pd$report.unclaimWrite();
                    // home again
                    _pd$santa_reindeer.sync(this);
                    // This second pass matches santa's sync after woah, so no reindeer resumes
                    // before the delivery delay is over.
                    runLabel = 12;
                    yield();
                    return;
                case 12:
                    resume(12);
                    label(12);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 13;
                        yield();
                        return;
                    }
                case 13:
                    resume(13);
                    label(13);
                    // deer_done follows the second pass; the reindeer then writes its id for santa
                    // to unharness it.
                    _pd$report.write(this, new Reindeer_msg.deer_done(_pd$id));
                    runLabel = 14;
                    yield();
                    return;
                case 14:
                    resume(14);
                    label(14);
                    _pd$report.unclaimWrite();
                    // Santa reads these ids in its unharness loop, one for each unharness report,
                    // six in all.
                    if (!_pd$to_santa.claimWrite(this)) {
                        runLabel = 15;
                        yield();
                        return;
                    }
                case 15:
                    resume(15);
                    label(15);
                    // Resumes at 16 once santa has read the id; 16 releases the claim and starts
                    // the next round.
                    _pd$to_santa.write(this, _pd$id);
                    runLabel = 16;
                    yield();
                    return;
            }
        }
    }

    /**
     * An elf; like a reindeer its run() never calls terminate(). Instead of barriers it runs a
     * syncronize process on a channel pair whose reader counts the arrivals.
     */
    public static class _proc$elf$I$J$cwZ$cwZ$cwZ$cwZ$cwI$cwLElf_msg extends PJProcess {

        protected int _pd$id;
        /**
         * elves_a and elves_b are read by gather; santa_elves_a and santa_elves_b by santa_elves,
         * which takes four writers per pass.
         */
        protected PJChannel<Boolean> _pd$elves_a;
        protected PJChannel<Boolean> _pd$elves_b;
        protected PJChannel<Boolean> _pd$santa_elves_a;
        protected PJChannel<Boolean> _pd$santa_elves_b;
        protected PJChannel<Integer> _pd$to_santa;
        protected PJChannel<PJProtocolCase> _pd$report;
        /**
         * Seeded from the constructor's seed, so a given seed yields the same sequence of work
         * delays.
         */
        protected Random _ld$random;
        protected PJTimer _ld$timer;

        public _proc$elf$I$J$cwZ$cwZ$cwZ$cwZ$cwI$cwLElf_msg(int _pd_id, long _pd_seed, PJChannel<Boolean> _pd_elves_a,
                PJChannel<Boolean> _pd_elves_b, PJChannel<Boolean> _pd_santa_elves_a, PJChannel<Boolean> _pd_santa_elves_b,
                PJChannel<Integer> _pd_to_santa, PJChannel<PJProtocolCase> _pd_report) {
            this._pd$id = _pd_id;
            this._ld$random = new Random(_pd_seed);
            this._pd$elves_a = _pd_elves_a;
            this._pd$elves_b = _pd_elves_b;
            this._pd$santa_elves_a = _pd_santa_elves_a;
            this._pd$santa_elves_b = _pd_santa_elves_b;
            this._pd$to_santa = _pd_to_santa;
            this._pd$report = _pd_report;
        }

        /**
         * One round per pass, as for a reindeer; each syncronize runs as a par of one, and the elf
         * goes on when it has finished.
         */
        public synchronized void run() {
            switch (runLabel) {
                case 16:
                    resume(16);
                    label(16);
                    _pd$to_santa.unclaimWrite();
                    // santa has said goodbye: back to work
                default:
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 1;
                        yield();
                        return;
                    }
                case 1:
                    resume(1);
                    label(1);
                    _pd$report.write(this, new Elf_msg.working(_pd$id));
                    runLabel = 2;
                    yield();
                    return;
                case 2:
                    resume(2);
                    label(2);
                    _pd$report.unclaimWrite();
                    // nextInt(400) gives 0 to 399 ms of work before the elf asks for santa.
                    _ld$timer = new PJTimer(this, _ld$random.nextInt(400));
                    try {
                        _ld$timer.start();
                        // Not ready until the scheduler wakes the timer; the elf then continues at
                        // 3.
                        setNotReady();
                        runLabel = 3;
                        yield();
                        return;
                    } catch (InterruptedException e) {
                        System.out.println("An Interrupted exception occurred for a timer!");
                    }
                case 3:
                    resume(3);
                    label(3);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 4;
                        yield();
                        return;
                    }
                case 4:
                    resume(4);
                    label(4);
                    _pd$report.write(this, new Elf_msg.elf_ready(_pd$id));
                    runLabel = 5;
                    yield();
                    return;
                case 5:
                    resume(5);
                    label(5);
                    _pd$report.unclaimWrite();
                    // a group of three has formed and santa has been told
                    {
                        // A par of one: the elf stays not ready until the syncronize process has
                        // terminated and its finalize has counted this down to 0.
                        final PJPar _ld$par = new PJPar(1, this);
                        // The anonymous subclass overrides finalize() so the child joins this par.
                        // Its write on elves_b is read only after gather has read three on elves_a
                        // and santa has taken the knock.
                        new _proc$syncronize$cwZ$cwZ(_pd$elves_a, _pd$elves_b) {
                            public void finalize() {
                                _ld$par.decrement();
                            }
                        }.schedule();
                        // True on this pass, as the child has not run yet; the decrement makes the
                        // elf ready to resume at 6.
                        if (_ld$par.shouldYield()) {
                            runLabel = 6;
                            yield();
                            return;
                        }
                    }
                case 6:
                    resume(6);
                    label(6);
                    // Only elves that have passed gather's elves_b reads get here, and those reads
                    // follow santa's read of the knock. So the ids santa reads in its greet loop
                    // come from that group.
                    if (!_pd$to_santa.claimWrite(this)) {
                        runLabel = 7;
                        yield();
                        return;
                    }
                case 7:
                    resume(7);
                    label(7);
                    // Read by santa's greet loop; the elf resumes at 8 after that read.
                    _pd$to_santa.write(this, _pd$id);
                    runLabel = 8;
                    yield();
                    return;
                case 8:
                    resume(8);
                    label(8);
                    _pd$to_santa.unclaimWrite();
                    {
                        final PJPar _ld$par = new PJPar(1, this);
                        // The first pass through santa_elves: this syncronize is one of the four
                        // writers each pass waits for, so the elf goes on only with the other
                        // three.
                        new _proc$syncronize$cwZ$cwZ(_pd$santa_elves_a, _pd$santa_elves_b) {
                            public void finalize() {
                                _ld$par.decrement();
                            }
                        }.schedule();
                        // The elf waits here, not ready, until the pass is complete; then it
                        // reports consult.
                        if (_ld$par.shouldYield()) {
                            runLabel = 9;
                            yield();
                            return;
                        }
                    }
                case 9:
                    resume(9);
                    label(9);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 10;
                        yield();
                        return;
                    }
                case 10:
                    resume(10);
                    label(10);
                    // consult is reported between the two passes, while santa waits out the
                    // consultation delay.
                    _pd$report.write(this, new Elf_msg.consult(_pd$id));
                    runLabel = 11;
                    yield();
                    return;
                case 11:
                    resume(11);
                    label(11);
                    _pd$report.unclaimWrite();
                    {
                        final PJPar _ld$par = new PJPar(1, this);
                        // The second pass through santa_elves; santa_elves reads no santa_elves_b
                        // value until all four writers have written santa_elves_a.
                        new _proc$syncronize$cwZ$cwZ(_pd$santa_elves_a, _pd$santa_elves_b) {
                            public void finalize() {
                                _ld$par.decrement();
                            }
                        }.schedule();
                        if (_ld$par.shouldYield()) {
                            runLabel = 12;
                            yield();
                            return;
                        }
                    }
                case 12:
                    resume(12);
                    label(12);
                    if (!_pd$report.claimWrite(this)) {
                        runLabel = 13;
                        yield();
                        return;
                    }
                case 13:
                    resume(13);
                    label(13);
                    // elf_done follows the second pass; the elf then writes its id for santa's
                    // goodbye.
                    _pd$report.write(this, new Elf_msg.elf_done(_pd$id));
                    runLabel = 14;
                    yield();
                    return;
                case 14:
                    resume(14);
                    label(14);
                    _pd$report.unclaimWrite();
                    if (!_pd$to_santa.claimWrite(this)) {
                        runLabel = 15;
                        yield();
                        return;
                    }
                case 15:
                    resume(15);
                    label(15);
                    // Read by santa's goodbye loop; the elf resumes at 16 after that read, and 16
                    // starts the next round.
                    _pd$to_santa.write(this, _pd$id);
                    runLabel = 16;
                    yield();
                    return;
            }
        }
    }

    /**
     * Santa. It waits in an alt on from_reindeer and knock, runs the chosen round to the end, then
     * arms the alt again; its run() never calls terminate().
     */
    public static class _proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg extends PJProcess {

        /**
         * One-to-one channel written only by gather, once for each group of three elves.
         */
        protected PJChannel<Boolean> _pd$knock;
        protected PJChannel<Integer> _pd$from_reindeer;
        protected PJChannel<Integer> _pd$from_elf;
        protected PJBarrier _pd$santa_reindeer;
        protected PJChannel<Boolean> _pd$santa_elves_a;
        protected PJChannel<Boolean> _pd$santa_elves_b;
        protected PJChannel<PJProtocolCase> _pd$report;
        protected Random _ld$random;
        /**
         * The id read last, from from_reindeer or from_elf, used by the next harness, unharness,
         * greet or goodbye report.
         */
        protected int _ld$id;
        /**
         * Counts harness and unharness reports up to 6 and greets and goodbyes up to 3; each loop
         * resets it to 0.
         */
        protected int _ld$i;
        protected PJTimer _ld$timer;
        /**
         * The index enable() returned; it is handed to disable() in case 1.
         */
        protected int _ld$index;
        /**
         * A fresh PJAlt is built each time the alt is armed.
         */
        protected PJAlt _ld$alt;

        public _proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg(long _pd_seed, PJChannel<Boolean> _pd_knock,
                PJChannel<Integer> _pd_from_reindeer, PJChannel<Integer> _pd_from_elf, PJBarrier _pd_santa_reindeer,
                PJChannel<Boolean> _pd_santa_elves_a, PJChannel<Boolean> _pd_santa_elves_b,
                PJChannel<PJProtocolCase> _pd_report) {
            this._ld$random = new Random(_pd_seed);
            this._pd$knock = _pd_knock;
            this._pd$from_reindeer = _pd_from_reindeer;
            this._pd$from_elf = _pd_from_elf;
            this._pd$santa_reindeer = _pd_santa_reindeer;
            this._pd$santa_elves_a = _pd_santa_elves_a;
            this._pd$santa_elves_b = _pd_santa_elves_b;
            this._pd$report = _pd_report;
        }

        /**
         * Labels 2 to 21 serve the reindeer and 22 to 40 the elves, 41 ends either; leaving the
         * loop block arms the alt again. Each write of a harness, unharness, greet or goodbye picks
         * the label it resumes at, the next id or what follows the last one.
         */
        public synchronized void run() {
            // The labeled blocks let a case leave the switch for code after it: break knock
            // reaches the knock read, break elfRead the read of a goodbye id, and break loop the
            // arming of the alt.
            loop: {
                knock: {
                    elfRead: {
                        // On the first run runLabel is 0 and default breaks to the alt setup, so
                        // case 1 always follows an enable().
                        switch (runLabel) {
                            case 1:
                                resume(1);
                                label(1);
                                // disable() calls stopWaiting on both channels, so a later write
                                // on the unchosen one does not wake santa mid-round. It picks the
                                // first channel holding a value, so from_reindeer (0) wins when
                                // both are full.
                                switch (_ld$alt.disable(_ld$index)) {
                                    case 0:
                                        // disable chose this channel because it holds a value, so
                                        // this check passes. The plain break leaves only the inner
                                        // switch and falls into case 2, which reads the id.
                                        if (!_pd$from_reindeer.isReadyToRead(this)) {
                                            runLabel = 2;
                                            yield();
                                            return;
                                        }
                                        break;
                                    case 1:
                                        if (!_pd$knock.isReadyToRead(this)) {
                                            runLabel = 22;
                                            yield();
                                            return;
                                        }
                                        // break knock skips the rest of the switch and reaches the
                                        // knock read after the elfRead block.
                                        break knock;
                                    default:
                                        // -1: neither channel held a value; breaking out of loop
                                        // arms the alt again.
                                        break loop;
                                }
                            case 2:
                                resume(2);
                                label(2);
                                // The first of the six reindeer ids; reading it makes that
                                // reindeer's writer ready again.
                                _ld$id = _pd$from_reindeer.read(this);
                                runLabel = 3;
                                yield();
                                return;
                            case 3:
                                resume(3);
                                label(3);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 4;
                                    yield();
                                    return;
                                }
                            case 4:
                                resume(4);
                                label(4);
                                _pd$report.write(this, new santatest.Santa_msg.reindeer_ready());
                                runLabel = 5;
                                yield();
                                return;
                            case 5:
                                resume(5);
                                label(5);
                                _pd$report.unclaimWrite();
                                // i counts harness reports from 0; the first harness uses the id
                                // already read in case 2.
                                _ld$i = 0;
                            case 6:
                                // harness the reindeer whose id was read last
                                resume(6);
                                label(6);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 7;
                                    yield();
                                    return;
                                }
                            case 7:
                                resume(7);
                                label(7);
                                _pd$report.write(this, new santatest.Santa_msg.harness(_ld$id));
                                // After the first harness i becomes 1, so 8 follows and reads
                                // another id. After the sixth, i is 6 and 10 follows, so six
                                // harness reports go out for six ids.
                                runLabel = ++_ld$i < 6 ? 8 : 10;
                                yield();
                                return;
                            case 8:
                                resume(8);
                                label(8);
                                // The claim on report is released only now that display has read
                                // the harness message, then santa waits for the next id.
                                _pd$report.unclaimWrite();
                                if (!_pd$from_reindeer.isReadyToRead(this)) {
                                    runLabel = 9;
                                    yield();
                                    return;
                                }
                            case 9:
                                resume(9);
                                label(9);
                                _ld$id = _pd$from_reindeer.read(this);
                                // Back to 6 to harness the id just read.
                                runLabel = 6;
                                yield();
                                return;
                            case 10:
                                resume(10);
                                label(10);
                                // The claim is released and taken again between the sixth harness
                                // and mush_mush, so a waiting writer may send its report in
                                // between.
                                _pd$report.unclaimWrite();
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 11;
                                    yield();
                                    return;
                                }
                            case 11:
                                resume(11);
                                label(11);
                                _pd$report.write(this, new santatest.Santa_msg.mush_mush());
                                runLabel = 12;
                                yield();
                                return;
                            case 12:
                                resume(12);
                                label(12);
                                _pd$report.unclaimWrite();
                                // Santa is the seventh on santa_reindeer; this pass matches each
                                // reindeer's sync after writing its id, so santa and the six leave
                                // together.
                                _pd$santa_reindeer.sync(this);
                                runLabel = 13;
                                yield();
                                return;
                            case 13:
                                resume(13);
                                label(13);
                                // the delivery
                                _ld$timer = new PJTimer(this, 100 + _ld$random.nextInt(200));
                                try {
                                    _ld$timer.start();
                                    // Not ready until the scheduler wakes the timer; santa then
                                    // continues at 14.
                                    setNotReady();
                                    runLabel = 14;
                                    yield();
                                    return;
                                } catch (InterruptedException e) {
                                    System.out.println("An Interrupted exception occurred for a timer!");
                                }
                            case 14:
                                resume(14);
                                label(14);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 15;
                                    yield();
                                    return;
                                }
                            case 15:
                                resume(15);
                                label(15);
                                _pd$report.write(this, new santatest.Santa_msg.woah());
                                runLabel = 16;
                                yield();
                                return;
                            case 16:
                                resume(16);
                                label(16);
                                _pd$report.unclaimWrite();
                                // i counts unharness reports from 0. The sync below is the second
                                // pass, which lets the reindeer report deer_done and write their
                                // ids again.
                                _ld$i = 0;
                                _pd$santa_reindeer.sync(this);
                                // Resumes at 18, past 17, since no unharness report holds the
                                // report claim yet.
                                runLabel = 18;
                                yield();
                                return;
                            case 17:
                                resume(17);
                                label(17);
                                // Reached after each unharness but the last; it releases the
                                // report claim before waiting for the next id.
                                _pd$report.unclaimWrite();
                            case 18:
                                // the next reindeer to unharness
                                resume(18);
                                label(18);
                                if (!_pd$from_reindeer.isReadyToRead(this)) {
                                    runLabel = 19;
                                    yield();
                                    return;
                                }
                            case 19:
                                resume(19);
                                label(19);
                                // The id a reindeer writes after deer_done; reading it makes that
                                // reindeer ready to finish its round.
                                _ld$id = _pd$from_reindeer.read(this);
                                runLabel = 20;
                                yield();
                                return;
                            case 20:
                                resume(20);
                                label(20);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 21;
                                    yield();
                                    return;
                                }
                            case 21:
                                resume(21);
                                label(21);
                                _pd$report.write(this, new santatest.Santa_msg.unharness(_ld$id));
                                // After unharness reports 1 to 5, 17 releases the claim and reads
                                // the next id. After the sixth, i is 6 and 41 ends the round.
                                runLabel = ++_ld$i < 6 ? 17 : 41;
                                yield();
                                return;
                            case 22:
                                resume(22);
                                // Reached when the knock was chosen but could not be read at once;
                                // break knock goes to the read.
                                break knock;
                            case 23:
                                resume(23);
                                label(23);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 24;
                                    yield();
                                    return;
                                }
                            case 24:
                                resume(24);
                                label(24);
                                _pd$report.write(this, new santatest.Santa_msg.elves_ready());
                                // i counts greets from 0 for this group.
                                _ld$i = 0;
                                // Resumes at 25, which releases the report claim before the first
                                // elf id is read.
                                runLabel = 25;
                                yield();
                                return;
                            case 25:
                                // after elves_ready or a greet: the next elf
                                resume(25);
                                label(25);
                                _pd$report.unclaimWrite();
                                // Each id comes from an elf of the group just gathered, written
                                // after its pass through gather.
                                if (!_pd$from_elf.isReadyToRead(this)) {
                                    runLabel = 26;
                                    yield();
                                    return;
                                }
                            case 26:
                                resume(26);
                                label(26);
                                _ld$id = _pd$from_elf.read(this);
                                runLabel = 27;
                                yield();
                                return;
                            case 27:
                                resume(27);
                                label(27);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 28;
                                    yield();
                                    return;
                                }
                            case 28:
                                resume(28);
                                label(28);
                                _pd$report.write(this, new santatest.Santa_msg.greet(_ld$id));
                                // After greets 1 and 2, 25 reads another id; after the third, i is
                                // 3 and 29 follows.
                                runLabel = ++_ld$i < 3 ? 25 : 29;
                                yield();
                                return;
                            case 29:
                                resume(29);
                                label(29);
                                _pd$report.unclaimWrite();
                                {
                                    // A par of one around a process given santa_elves_a and
                                    // santa_elves_b. Santa stays not ready until it has terminated
                                    // and counted this down.
                                    final PJPar _ld$par = new PJPar(1, this);
                                    new santa$_proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg$3(this, _pd$santa_elves_a,
                                            _pd$santa_elves_b, _ld$par).schedule();
                                    // True on this pass, since the child has not run yet; santa
                                    // resumes at 30 after the decrement.
                                    if (_ld$par.shouldYield()) {
                                        runLabel = 30;
                                        yield();
                                        return;
                                    }
                                }
                            case 30:
                                resume(30);
                                label(30);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 31;
                                    yield();
                                    return;
                                }
                            case 31:
                                resume(31);
                                label(31);
                                _pd$report.write(this, new santatest.Santa_msg.consulting());
                                runLabel = 32;
                                yield();
                                return;
                            case 32:
                                resume(32);
                                label(32);
                                _pd$report.unclaimWrite();
                                // the consultation
                                _ld$timer = new PJTimer(this, 100 + _ld$random.nextInt(200));
                                try {
                                    _ld$timer.start();
                                    setNotReady();
                                    runLabel = 33;
                                    yield();
                                    return;
                                } catch (InterruptedException e) {
                                    System.out.println("An Interrupted exception occurred for a timer!");
                                }
                            case 33:
                                resume(33);
                                label(33);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 34;
                                    yield();
                                    return;
                                }
                            case 34:
                                resume(34);
                                label(34);
                                _pd$report.write(this, new santatest.Santa_msg.santa_done());
                                runLabel = 35;
                                yield();
                                return;
                            case 35:
                                resume(35);
                                label(35);
                                _pd$report.unclaimWrite();
                                // i counts goodbyes from 0.
                                _ld$i = 0;
                                {
                                    // The second par of one on the santa_elves pair; santa reads
                                    // no goodbye id until it has finished.
                                    final PJPar _ld$par = new PJPar(1, this);
                                    new santa$_proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg$4(this, _pd$santa_elves_a,
                                            _pd$santa_elves_b, _ld$par).schedule();
                                    if (_ld$par.shouldYield()) {
                                        runLabel = 36;
                                        yield();
                                        return;
                                    }
                                }
                                // If the par is already done, this break leaves the switch for the
                                // goodbye read at once.
                                break;
                            case 36:
                                resume(36);
                                // Resumed after the par finished; break takes the same path to the
                                // first goodbye read.
                                break;
                            case 37:
                                // after a goodbye: the next elf
                                resume(37);
                                label(37);
                                _pd$report.unclaimWrite();
                                // After goodbyes 1 and 2, break leaves the switch to wait for the
                                // next elf id.
                                break;
                            case 38:
                                resume(38);
                                // Reached when from_elf was not readable at once; break elfRead
                                // goes straight to the read.
                                break elfRead;
                            case 39:
                                resume(39);
                                label(39);
                                if (!_pd$report.claimWrite(this)) {
                                    runLabel = 40;
                                    yield();
                                    return;
                                }
                            case 40:
                                resume(40);
                                label(40);
                                _pd$report.write(this, new santatest.Santa_msg.goodbye(_ld$id));
                                // After goodbyes 1 and 2, 37 releases the claim and reads the next
                                // id; after the third, i is 3 and 41 ends the round.
                                runLabel = ++_ld$i < 3 ? 37 : 41;
                                yield();
                                return;
                            case 41:
                                // the last reindeer unharnessed or the last elf gone
                                resume(41);
                                label(41);
                                _pd$report.unclaimWrite();
                                // After either round santa breaks out of loop, so the alt is armed
                                // again for the next knock or reindeer id.
                                break loop;
                            default:
                                // Only the first run, with runLabel 0, gets here; it arms the alt
                                // for the first time.
                                break loop;
                        }
                        // the goodbyes, one elf at a time
                        label(36);
                        // When no id waits, this registers santa as the channel's reader; the
                        // elf's write makes it ready to resume at 38.
                        if (!_pd$from_elf.isReadyToRead(this)) {
                            runLabel = 38;
                            yield();
                            return;
                        }
                    }
                    label(38);
                    // The id an elf writes after elf_done; reading it lets that elf start its next
                    // round.
                    _ld$id = _pd$from_elf.read(this);
                    runLabel = 39;
                    yield();
                    return;
                }
                label(22);
                // The knock's value is not kept; reading it makes gather ready to read elves_b.
                _pd$knock.read(this);
                // 23 claims report for elves_ready before the group's ids are read.
                runLabel = 23;
                yield();
                return;
            }
            // the reindeer have priority over a knock
            _ld$alt = new PJAlt(2, this);
            // Both pre-guards are true, so setGuards returns true; index 0 is from_reindeer, which
            // disable picks over the knock when both hold values.
            boolean[] guards = new boolean[] {
                    true,
                    true
            };
            Object[] objects = new Object[] {
                    _pd$from_reindeer,
                    _pd$knock
            };
            if (!_ld$alt.setGuards(guards, objects)) {
                System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
                System.exit(1);
            }
            // Set before enable(): if a channel already holds a value, enable makes santa ready
            // again and case 1 runs at once. Otherwise the first write on either channel wakes it.
            setNotReady();
            // enable() returns the first ready guard, or -1 after registering santa as the reader
            // on both channels.
            _ld$index = _ld$alt.enable();
            runLabel = 1;
            yield();
        }
    }

    /** Reads elves_a three times, knocks, then reads elves_b three times, forever. */
    public static class _proc$gather$crZ$crZ$cwZ extends PJProcess {

        /**
         * elves_a and elves_b are written by the elves' first syncronize; knock is read by santa's
         * alt.
         */
        protected PJChannel<Boolean> _pd$elves_a;
        protected PJChannel<Boolean> _pd$elves_b;
        protected PJChannel<Boolean> _pd$knock;
        /**
         * Counts reads on the channel being read, up to 3.
         */
        protected int _ld$i;

        public _proc$gather$crZ$crZ$cwZ(PJChannel<Boolean> _pd_elves_a, PJChannel<Boolean> _pd_elves_b,
                PJChannel<Boolean> _pd_knock) {
            this._pd$elves_a = _pd_elves_a;
            this._pd$elves_b = _pd_elves_b;
            this._pd$knock = _pd_knock;
        }

        public synchronized void run() {
            switch (runLabel) {
                case 7:
                    resume(7);
                    label(7);
                    // the group has gone in to santa: the next group
                default:
                    // i starts at 0 for each new group.
                    _ld$i = 0;
                case 1:
                    resume(1);
                    label(1);
                    // When no value waits, gather is registered as the reader and resumes at 2
                    // when an elf writes.
                    if (!_pd$elves_a.isReadyToRead(this)) {
                        runLabel = 2;
                        yield();
                        return;
                    }
                case 2:
                    resume(2);
                    label(2);
                    _pd$elves_a.read(this);
                    // i 1 and 2 go back to 1 for another elf; at 3 the group is formed and 3
                    // knocks.
                    runLabel = ++_ld$i < 3 ? 1 : 3;
                    yield();
                    return;
                case 3:
                    resume(3);
                    label(3);
                    // knock is one-to-one, so no claim is taken; gather stays not ready until
                    // santa reads the knock.
                    _pd$knock.write(this, true);
                    runLabel = 4;
                    yield();
                    return;
                case 4:
                    resume(4);
                    label(4);
                    // i starts again at 0 for the three reads of elves_b.
                    _ld$i = 0;
                case 5:
                    resume(5);
                    label(5);
                    if (!_pd$elves_b.isReadyToRead(this)) {
                        runLabel = 6;
                        yield();
                        return;
                    }
                case 6:
                    resume(6);
                    label(6);
                    // Each read of elves_b lets one elf's syncronize finish, so that elf can write
                    // its id to santa.
                    _pd$elves_b.read(this);
                    // After the third read, 7 falls into default to gather the next group.
                    runLabel = ++_ld$i < 3 ? 5 : 7;
                    yield();
                    return;
            }
        }
    }

    /**
     * The barrier of santa and three elves: reads santa_elves_a four times, then santa_elves_b
     * four times, forever.
     */
    public static class _proc$santa_elves$crZ$crZ extends PJProcess {

        /**
         * Each pass reads four values from a and then four from b, one for each writer.
         */
        protected PJChannel<Boolean> _pd$a;
        protected PJChannel<Boolean> _pd$b;
        /**
         * Counts reads on the channel being read, up to 4.
         */
        protected int _ld$i;

        public _proc$santa_elves$crZ$crZ(PJChannel<Boolean> _pd_a, PJChannel<Boolean> _pd_b) {
            this._pd$a = _pd_a;
            this._pd$b = _pd_b;
        }

        public synchronized void run() {
            switch (runLabel) {
                case 6:
                    resume(6);
                    label(6);
                    // all four through: the next pass
                default:
                    // i starts at 0 for each pass.
                    _ld$i = 0;
                case 1:
                    resume(1);
                    label(1);
                    if (!_pd$a.isReadyToRead(this)) {
                        runLabel = 2;
                        yield();
                        return;
                    }
                case 2:
                    resume(2);
                    label(2);
                    _pd$a.read(this);
                    // After the fourth read of a, reading moves to b, so no writer's write on b is
                    // taken until all four have written a.
                    runLabel = ++_ld$i < 4 ? 1 : 3;
                    yield();
                    return;
                case 3:
                    resume(3);
                    label(3);
                    // i starts again at 0 for the four reads of b.
                    _ld$i = 0;
                case 4:
                    resume(4);
                    label(4);
                    if (!_pd$b.isReadyToRead(this)) {
                        runLabel = 5;
                        yield();
                        return;
                    }
                case 5:
                    resume(5);
                    label(5);
                    _pd$b.read(this);
                    // After the fourth read of b, 6 falls into default for the next pass.
                    runLabel = ++_ld$i < 4 ? 4 : 6;
                    yield();
                    return;
            }
        }
    }

    /** Prints a line for each message on the report channel. */
    public static class _proc$display$crLMessage extends PJProcess {

        protected PJChannel<PJProtocolCase> _pd$report;
        /**
         * The message read last; it is printed on the next run, at case 2.
         */
        protected PJProtocolCase _ld$msg;

        public _proc$display$crLMessage(PJChannel<PJProtocolCase> _pd_report) {
            this._pd$report = _pd_report;
        }

        public synchronized void run() {
            switch (runLabel) {
                // The message read at case 1 is printed here, then control falls into default to
                // read the next one.
                case 2:
                    resume(2);
                    label(2);
                    // A tag not listed here prints nothing and the message is dropped.
                    switch (_ld$msg.tag) {
                        case "holiday":
                            io.println("Reindeer " + ((Reindeer_msg.holiday) _ld$msg).id + ": on holiday");
                            break;
                        case "deer_ready":
                            io.println("Reindeer " + ((Reindeer_msg.deer_ready) _ld$msg).id + ": back from holiday");
                            break;
                        case "deliver":
                            io.println("Reindeer " + ((Reindeer_msg.deliver) _ld$msg).id + ": delivering toys");
                            break;
                        case "deer_done":
                            io.println("Reindeer " + ((Reindeer_msg.deer_done) _ld$msg).id + ": done delivering");
                            break;
                        case "working":
                            io.println("Elf " + ((Elf_msg.working) _ld$msg).id + ": working");
                            break;
                        case "elf_ready":
                            io.println("Elf " + ((Elf_msg.elf_ready) _ld$msg).id + ": needs to consult santa");
                            break;
                        case "consult":
                            io.println("Elf " + ((Elf_msg.consult) _ld$msg).id + ": consulting santa");
                            break;
                        case "elf_done":
                            io.println("Elf " + ((Elf_msg.elf_done) _ld$msg).id + ": done consulting");
                            break;
                        case "reindeer_ready":
                            io.println("Santa: reindeer ready");
                            break;
                        case "harness":
                            io.println("Santa: harness reindeer " + ((santatest.Santa_msg.harness) _ld$msg).id);
                            break;
                        case "mush_mush":
                            io.println("Santa: mush mush");
                            break;
                        case "woah":
                            io.println("Santa: woah");
                            break;
                        case "unharness":
                            io.println("Santa: unharness reindeer " + ((santatest.Santa_msg.unharness) _ld$msg).id);
                            break;
                        case "elves_ready":
                            io.println("Santa: elves ready");
                            break;
                        case "greet":
                            io.println("Santa: greet elf " + ((santatest.Santa_msg.greet) _ld$msg).id);
                            break;
                        case "consulting":
                            io.println("Santa: consulting with elves");
                            break;
                        case "santa_done":
                            io.println("Santa: done consulting");
                            break;
                        case "goodbye":
                            io.println("Santa: goodbye elf " + ((santatest.Santa_msg.goodbye) _ld$msg).id);
                            break;
                    }
                default:
                    // display takes no claim: report is many-to-one, so only its writers claim it.
                    if (!_pd$report.isReadyToRead(this)) {
                        runLabel = 1;
                        yield();
                        return;
                    }
                case 1:
                    resume(1);
                    label(1);
                    // Reading makes the writer ready again; the writer then releases its claim on
                    // report.
                    _ld$msg = _pd$report.read(this);
                    runLabel = 2;
                    yield();
                    return;
            }
        }
    }

    /**
     * The main process: it creates the shared channels and barriers, runs the program's six
     * processes as a par and waits for it.
     */
    public static class _proc$main$arT extends PJProcess {

        protected String[] _pd$args;
        protected PJChannel<PJProtocolCase> _ld$report0;
        protected PJChannel<Integer> _ld$from_reindeer1;
        protected PJChannel<Integer> _ld$from_elf2;
        protected PJBarrier _ld$just_reindeer3;
        protected PJBarrier _ld$santa_reindeer4;
        protected PJChannel<Boolean> _ld$knock5;
        protected PJChannel<Boolean> _ld$elves_a6;
        protected PJChannel<Boolean> _ld$elves_b7;
        protected PJChannel<Boolean> _ld$santa_elves_a8;
        protected PJChannel<Boolean> _ld$santa_elves_b9;

        public _proc$main$arT(String[] _pd_args) {
            this._pd$args = _pd_args;
        }

        public synchronized void run() {
            switch (runLabel) {
                case 1:
                    resume(1);
                    label(1);
                    break;
                default:
                    // Channels with several writers are many-to-one, so writers claim them around
                    // each write.
                    _ld$report0 = new PJMany2OneChannel<PJProtocolCase>();
                    _ld$from_reindeer1 = new PJMany2OneChannel<Integer>();
                    _ld$from_elf2 = new PJMany2OneChannel<Integer>();
                    _ld$just_reindeer3 = new PJBarrier();
                    _ld$santa_reindeer4 = new PJBarrier();
                    // knock has the single writer gather, so it is one-to-one.
                    _ld$knock5 = new PJOne2OneChannel<Boolean>();
                    _ld$elves_a6 = new PJMany2OneChannel<Boolean>();
                    _ld$elves_b7 = new PJMany2OneChannel<Boolean>();
                    _ld$santa_elves_a8 = new PJMany2OneChannel<Boolean>();
                    _ld$santa_elves_b9 = new PJMany2OneChannel<Boolean>();
                    // santa and the reindeer branch take main's place on santa_reindeer; the
                    // reindeer branch alone takes it on just_reindeer
                    _ld$santa_reindeer4.enroll(2);
                    // Six branches, one per schedule below; each decrements this once in
                    // finalize(), and main stays not ready while any remains.
                    final PJPar _ld$par = new PJPar(6, this);
                    // Seed 0 for santa's delays. Its finalize also resigns santa_reindeer, so a
                    // finished santa no longer counts among the seven.
                    new _proc$santa$J$crZ$crI$crI$R$cwZ$cwZ$cwLSanta_msg(0L, _ld$knock5, _ld$from_reindeer1, _ld$from_elf2,
                            _ld$santa_reindeer4, _ld$santa_elves_a8, _ld$santa_elves_b9, _ld$report0) {
                        public void finalize() {
                            _ld$par.decrement();
                            _ld$santa_reindeer4.resign();
                        }
                    }.schedule();
                    // The reindeer branch holds main's place on both barriers and resigns from
                    // both when it finishes.
                    new santa$_proc$main$arT$1(this, _ld$par).schedule();
                    new santa$_proc$main$arT$2(this, _ld$par).schedule();
                    // gather and santa_elves overrides only count down the par; neither holds a
                    // barrier.
                    new _proc$gather$crZ$crZ$cwZ(_ld$elves_a6, _ld$elves_b7, _ld$knock5) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    }.schedule();
                    new _proc$santa_elves$crZ$crZ(_ld$santa_elves_a8, _ld$santa_elves_b9) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    }.schedule();
                    new _proc$display$crLMessage(_ld$report0) {
                        public void finalize() {
                            _ld$par.decrement();
                        }
                    }.schedule();
                    // True on this first run, since none of the six has run yet; main resumes at 1
                    // only after all six have decremented.
                    if (_ld$par.shouldYield()) {
                        runLabel = 1;
                        yield();
                        return;
                    }
                    break;
            }
            // After terminate() the scheduler finalizes main and drops it from its queue.
            terminate();
        }
    }

    public static void main(String _ld_args[]) {
        // Must be set before the first schedule(), which inserts into this scheduler.
        PJProcess.scheduler = new Scheduler();
        new _proc$main$arT(_ld_args).schedule();
        // The scheduler runs on its own thread; main returns at once, and the scheduler stops when
        // its queue is empty.
        PJProcess.scheduler.start();
    }
}
