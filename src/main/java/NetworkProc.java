/*
 * Runs a small process network on the ProcessJ cooperative runtime: a producer writes counting
 * integers, an integrator turns them into running totals, a consumer prints each total, and a
 * timer-driven killer starts a chain of kill messages that shuts the pipeline down stage by stage.
 * Each process is a PJProcess whose run method is a resumable state machine. runLabel selects
 * where to continue, and around each channel operation, timer wait, alternation or par the method
 * stores the next label and calls yield, returning to the scheduler. The processes main starts
 * exchange data only through the five one-to-one channels it creates and passes to their
 * constructors. Looping processes keep an ok flag and re-enter a two-branch PJAlt at the loop test
 * until a kill read clears ok and the test calls terminate instead.
 */
import processj.runtime.PJAlt;
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.PJTimer;
import processj.runtime.Scheduler;

import std.io;

/**
 * Holds the entry point, the process classes as static nested types and one helper method; the
 * outer class keeps no state of its own.
 */
public class NetworkProc {

  // main method.  This is not a Runnable or PJProcess.
  public static void main(String[] args) {
    // Set first, so the static PJProcess.scheduler already exists when the main process is
    // scheduled and when start() is called on the same instance.
    PJProcess.scheduler = new Scheduler();

    // schedule the main process
    new _proc$main$arT(args).schedule();

    // start the scheduler
    PJProcess.scheduler.start();
  }

  // main process
  public static class _proc$main$arT extends PJProcess {

    // Formal parameters
    protected String[] args;
    // Local Channel variables
    protected PJChannel<Integer> in;
    /**
     * out carries running totals from the integrator to the consumer, while in carries the counter
     * values from the producer to the integrator.
     */
    protected PJChannel<Integer> out;
    /**
     * killProduce carries the killer's signal to the producer, killIntegrate carries the
     * producer's to the integrator, and killConsume carries the integrator's to the consumer, so
     * shutdown moves down the pipeline in that order.
     */
    protected PJChannel<Boolean> killProduce;
    protected PJChannel<Boolean> killIntegrate;
    protected PJChannel<Boolean> killConsume;

    // constructor
    public _proc$main$arT(String[] args) {
      this.args = args;
    }

    /**
     * The first call sees a runLabel other than 1, builds the network and may yield with runLabel
     * 1; a later call resumes at label 1 and falls through to terminate.
     */
    public synchronized void run() {
      switch (runLabel) {
        // Resuming at label 1 means main yielded on the par below; breaking out of the switch
        // reaches terminate.
        case 1:
          resume(1);
          label(1);
          // end par
          break;
        default:
          in = new PJOne2OneChannel<Integer>();
          out = new PJOne2OneChannel<Integer>();
          killProduce = new PJOne2OneChannel<Boolean>();
          killIntegrate = new PJOne2OneChannel<Boolean>();
          killConsume = new PJOne2OneChannel<Boolean>();

          // Par block
          final PJPar par = new PJPar(4, this);
          // Produce2 writes 0, 1, 2 and so on to in until it reads from killProduce, then forwards
          // a kill on killIntegrate.
          new _proc$produce$cwI$crZ$cwZ(in, killProduce, killIntegrate) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();

          // Integrate2 reads in and writes running totals on out; its kill arrives on
          // killIntegrate, and it passes one on through killConsume.
          new _proc$integrate$crI$cwI$crZ$cwZ(in, out, killIntegrate, killConsume) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();

          // The killer writes true on killProduce after its timer, which starts the shutdown
          // chain.
          new _proc$killer$cwZ(killProduce) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();

          // The consumer prints each total read from out until killConsume delivers a kill.
          new _proc$consume$crI$crZ(out, killConsume) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          // If shouldYield is true, main stores runLabel 1 and returns; when run again, case 1
          // leads to terminate. If it is false, main terminates at once.
          if (par.shouldYield()) {
            runLabel = 1;
            yield();
            return;
          }
          break;
      }
      // terminate the process
      terminate();
    } // run method
  } // main process

  /**
   * Always returns true; it takes no input and touches no state.
   */
  static public boolean isTrue() {
    return true;
  }

  // Produce process
  public static class _proc$produce$cwI$crZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> out;
    protected PJChannel<Boolean> kill;
    // Local variables
    protected int x;
    /**
     * ok is the loop condition: the pre-amble sets it true and any value read from kill sets it
     * false. killed only receives that value, which does not matter for ok.
     */
    protected boolean ok;
    protected boolean killed;
    /**
     * index is the value returned by alt.enable(), passed back to alt.disable after the yield;
     * disable's result picks the branch, where 0 is the first object in the alternation and 1 the
     * second.
     */
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$produce$cwI$crZ(PJChannel<Integer> out, PJChannel<Boolean> kill) {
      this.out = out;
      this.kill = kill;
    }

    /**
     * Counter loop: each pass offers an alternation between a kill read and a skip. The skip
     * branch writes x and then increments it, so successive writes carry 0, 1, 2. A kill read
     * clears ok, and the loop test then terminates.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the block goes to the loop test
      loop: {
        // Resume points: 1 reads kill, 2 clears ok after that read, 3 increments x after a write,
        // and 4 acts on the alternation result. The default branch runs the pre-amble once and
        // goes to the loop test.
        switch (runLabel) {
          case 1:
            resume(1);
            break;
          case 2:
            resume(2);
            label(2);
            ok = false;
            break loop;
          case 3:
            resume(3);
            label(3);
            x++;
            break loop;
          case 4:
            resume(4);
            label(4);
            // Result 0 is the kill channel and 1 is the skip branch; any other value goes back to
            // the loop test, which builds a fresh alternation.
            switch (alt.disable(index)) {
              case 0:
                // The kill branch was chosen but the channel is not ready to read, so the process
                // yields with runLabel 1; case 1 then breaks to label(1) and does the read there.
                if (!kill.isReadyToRead(this)) {
                  runLabel = 1;
                  yield();
                  return;
                }
                break;
              case 1:
                // The first value written is 0 because x starts at 0 in the pre-amble and is only
                // incremented at label 3, after this write. For example, three skips in a row send
                // 0, 1 and 2.
                out.write(this, x);
                // [2] postconditions for Write
                runLabel = 3;
                yield();
                return;
              default:
                break loop;
            }
            break;
          default:
            // begin pre-amble
            x = 0;
            ok = true;
            // end pre-amble
            break loop;
        }
        // Reached from case 1, or directly when the kill branch was chosen and the channel was
        // ready.
        label(1);
        killed = kill.read(this);
        // The read's result is handled at label 2, which clears ok, so the next loop test calls
        // terminate instead of another alternation.
        runLabel = 2;
        yield();
        return;
      }
      if (ok) {
        // A new PJAlt is built on every pass. Both pre-guards are true here; if setGuards still
        // returns false, the program prints an error and exits with status 1.
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        // The second object is the string "skip" rather than a channel; its branch after disable
        // writes on out without reading anything.
        Object[] objects = new Object[] {
            kill,
            "skip"
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        // setNotReady, enable and yield with runLabel 4 happen in this order; the next run resumes
        // at label 4 and learns the outcome from disable.
        setNotReady();
        index = alt.enable();
        runLabel = 4;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Produce process

  // Integrate process
  public static class _proc$integrate$crI$cwI$crZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> in;
    protected PJChannel<Integer> out;
    protected PJChannel<Boolean> kill;
    // Local variables
    protected int total;
    protected boolean ok;
    protected int x;
    protected boolean killed;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$integrate$crI$cwI$crZ(PJChannel<Integer> in, PJChannel<Integer> out, PJChannel<Boolean> kill) {
      this.in = in;
      this.out = out;
      this.kill = kill;
    }

    /**
     * Running-sum loop: the alternation is between in (branch 0) and kill (branch 1). A value read
     * from in is added to total and the new total is written on out, so inputs 0, 1, 2 produce
     * outputs 0, 1, 3. A kill read clears ok, and the loop test terminates. total is an int, so
     * sums past Integer.MAX_VALUE wrap.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the outer block goes to the loop test
      loop: {
        // Two exits from the switch: break readIn jumps to the read of in at label 2, while
        // breaking only the switch lands on the read of kill at label 4.
        readIn: {
          switch (runLabel) {
            case 1:
              resume(1);
              // The total has already been written, so label 1 just returns to the loop test for
              // the next alternation.
              label(1);
              break loop;
            case 2:
              resume(2);
              break readIn;
            case 3:
              resume(3);
              label(3);
              // x was read at label 2 on the previous run. For example, with total 3 and x 3 the
              // sum becomes 6, which is then written on out.
              total += x;
              out.write(this, total);
              runLabel = 1;
              yield();
              return;
            case 4:
              resume(4);
              break;
            case 5:
              resume(5);
              label(5);
              ok = false;
              break loop;
            case 6:
              resume(6);
              label(6);
              switch (alt.disable(index)) {
                case 0:
                  // in was chosen but cannot be read yet, so the process yields with runLabel 2;
                  // case 2 then breaks readIn and performs the read.
                  if (!in.isReadyToRead(this)) {
                    runLabel = 2;
                    yield();
                    return;
                  }
                  break readIn;
                case 1:
                  // Same retry pattern for kill: it resumes through case 4, which breaks to the
                  // read at label(4).
                  if (!kill.isReadyToRead(this)) {
                    runLabel = 4;
                    yield();
                    return;
                  }
                  break;
                default:
                  break loop;
              }
              break;
            default:
              // begin pre-amble
              total = 0;
              ok = true;
              // end pre-amble
              break loop;
          }
          label(4);
          killed = kill.read(this);
          runLabel = 5;
          yield();
          return;
        }
        label(2);
        x = in.read(this);
        // [2] postconditions for Read
        runLabel = 3;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        // The order sets the disable results: index 0 is in and index 1 is kill, matching the
        // switch at label 6.
        Object[] objects = new Object[] {
            in,
            kill
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 6;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Integrate process

  // Consumer process
  public static class _proc$consumer$crI$crZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> in;
    protected PJChannel<Boolean> killMe;
    // Local variables
    protected boolean ok;
    protected int x;
    protected boolean killed;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$consumer$crI$crZ(PJChannel<Integer> in, PJChannel<Boolean> killMe) {
      this.in = in;
      this.killMe = killMe;
    }

    /**
     * Print loop: the alternation is between in (branch 0) and killMe (branch 1). Each value read
     * from in is printed at label 2 before the next pass. A kill read clears ok, and the loop test
     * terminates.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the outer block goes to the loop test
      loop: {
        readIn: {
          switch (runLabel) {
            case 1:
              resume(1);
              break readIn;
            case 2:
              resume(2);
              label(2);
              // Printing happens on the run after the read, once label 2 is resumed; break loop
              // then starts a new alternation.
              io.println(x);
              break loop;
            case 3:
              resume(3);
              break;
            case 4:
              resume(4);
              label(4);
              ok = false;
              break loop;
            case 5:
              resume(5);
              label(5);
              switch (alt.disable(index)) {
                case 0:
                  // If in is not ready, the process yields with runLabel 1, and case 1 breaks
                  // readIn to perform the read.
                  if (!in.isReadyToRead(this)) {
                    runLabel = 1;
                    yield();
                    return;
                  }
                  break readIn;
                case 1:
                  // If killMe is not ready, the process yields with runLabel 3, and case 3 breaks
                  // to the kill read at label(3).
                  if (!killMe.isReadyToRead(this)) {
                    runLabel = 3;
                    yield();
                    return;
                  }
                  break;
                default:
                  break loop;
              }
              break;
            default:
              // begin pre-amble
              ok = true;
              // end pre-amble
              break loop;
          }
          label(3);
          killed = killMe.read(this);
          runLabel = 4;
          yield();
          return;
        }
        label(1);
        x = in.read(this);
        // [2] postconditions for Read
        runLabel = 2;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        Object[] objects = new Object[] {
            in,
            killMe
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 5;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Consumer process

  // Consume process
  public static class _proc$consume$crI$crZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> in;
    protected PJChannel<Boolean> killMe;
    // Local variables
    protected boolean ok;
    protected int x;
    protected boolean killed;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$consume$crI$crZ(PJChannel<Integer> in, PJChannel<Boolean> killMe) {
      this.in = in;
      this.killMe = killMe;
    }

    /**
     * Same state machine as the consumer above, with identical labels: 1 and 3 retry the reads of
     * in and killMe, 2 prints x, 4 clears ok, and 5 handles the alternation result. This is the
     * class main schedules.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the outer block goes to the loop test
      loop: {
        readIn: {
          switch (runLabel) {
            case 1:
              resume(1);
              break readIn;
            case 2:
              resume(2);
              label(2);
              // Totals 0, 1 and 3 arriving in turn are printed one per line, each on its own run
              // after the matching read.
              io.println(x);
              break loop;
            case 3:
              resume(3);
              break;
            case 4:
              resume(4);
              label(4);
              ok = false;
              break loop;
            case 5:
              resume(5);
              label(5);
              switch (alt.disable(index)) {
                case 0:
                  if (!in.isReadyToRead(this)) {
                    runLabel = 1;
                    yield();
                    return;
                  }
                  break readIn;
                case 1:
                  if (!killMe.isReadyToRead(this)) {
                    runLabel = 3;
                    yield();
                    return;
                  }
                  break;
                default:
                  break loop;
              }
              break;
            default:
              // begin pre-amble
              ok = true;
              // end pre-amble
              break loop;
          }
          label(3);
          killed = killMe.read(this);
          runLabel = 4;
          yield();
          return;
        }
        label(1);
        x = in.read(this);
        // [2] postconditions for Read
        runLabel = 2;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        Object[] objects = new Object[] {
            in,
            killMe
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 5;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Consume process

  // Killer process
  public static class _proc$killer$cwZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Boolean> killProduce;
    // Local variables
    protected PJTimer timer;

    // constructor
    public _proc$killer$cwZ(PJChannel<Boolean> killProduce) {
      this.killProduce = killProduce;
    }

    /**
     * One-shot sequence: it starts a timer with 100L, yields with runLabel 1, writes true on
     * killProduce, yields with runLabel 2, and terminates. There is no loop.
     */
    public synchronized void run() {
      switch (runLabel) {
        case 1:
          resume(1);
          break;
        case 2:
          resume(2);
          label(2);
          // terminate the process
          terminate();
          return;
        default:
          // If start throws InterruptedException, the message is printed and break falls through
          // to label(1), so the kill is sent without the wait.
          timer = new PJTimer(this, 100L);
          try {
            timer.start();
            setNotReady();
            runLabel = 1;
            yield();
            return;
          } catch (InterruptedException e) {
            System.out.println("An Interrupted exception occurred for a timer!");
            break;
          }
      }
      label(1);
      // In main's network, this write is what begins shutdown: the producer reading it forwards a
      // kill down the chain.
      killProduce.write(this, true);
      // [2] postconditions for Write
      runLabel = 2;
      yield();
    } // run method
  } // Killer process

  // Producer process
  public static class _proc$producer$cwI$crZ$cwZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> out;
    protected PJChannel<Boolean> killMe;
    protected PJChannel<Boolean> killIntegrate;
    // Local variables
    protected int i;
    protected boolean ok;
    protected boolean killed;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$producer$cwI$crZ$cwZ(PJChannel<Integer> out, PJChannel<Boolean> killMe, PJChannel<Boolean> killIntegrate) {
      this.out = out;
      this.killMe = killMe;
      this.killIntegrate = killIntegrate;
    }

    /**
     * A counter that also forwards the shutdown: the alternation is between killMe (branch 0) and
     * skip (branch 1). The skip branch writes i on out and increments it at label 4. A kill read
     * leads to label 3, which clears ok and writes true on killIntegrate; label 1 then returns to
     * the loop test, which terminates.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the block goes to the loop test
      loop: {
        switch (runLabel) {
          case 1:
            resume(1);
            label(1);
            break loop;
          case 2:
            resume(2);
            break;
          case 3:
            resume(3);
            label(3);
            // ok is cleared before the forwarding write, so the run that resumes at label 1 finds
            // it false and terminates rather than re-entering the alternation.
            ok = false;
            killIntegrate.write(this, true);
            // [2] postconditions for Write
            runLabel = 1;
            yield();
            return;
          case 4:
            resume(4);
            label(4);
            i++;
            break loop;
          case 5:
            resume(5);
            label(5);
            switch (alt.disable(index)) {
              case 0:
                // If killMe is not ready, the process yields with runLabel 2, and case 2 breaks to
                // the kill read at label(2).
                if (!killMe.isReadyToRead(this)) {
                  runLabel = 2;
                  yield();
                  return;
                }
                break;
              case 1:
                out.write(this, i);
                // [2] postconditions for Write
                runLabel = 4;
                yield();
                return;
              default:
                break loop;
            }
            break;
          default:
            // begin pre-amble
            i = 0;
            ok = true;
            // end pre-amble
            break loop;
        }
        label(2);
        killed = killMe.read(this);
        runLabel = 3;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        // killMe is listed first, so disable result 0 means a kill and 1 means the skip branch
        // that writes i.
        Object[] objects = new Object[] {
            killMe,
            "skip"
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 5;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Producer process

  // Produce2 process
  public static class _proc$produce$cwI$crZ$cwZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> out;
    protected PJChannel<Boolean> killMe;
    protected PJChannel<Boolean> killIntegrate;
    // Local variables
    protected int i;
    protected boolean ok;
    protected boolean killed;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$produce$cwI$crZ$cwZ(PJChannel<Integer> out, PJChannel<Boolean> killMe, PJChannel<Boolean> killIntegrate) {
      this.out = out;
      this.killMe = killMe;
      this.killIntegrate = killIntegrate;
    }

    /**
     * Same labels and steps as the producer above. main schedules this class, passing its in
     * channel as out, killProduce as killMe, and killIntegrate.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the block goes to the loop test
      loop: {
        switch (runLabel) {
          case 1:
            resume(1);
            label(1);
            break loop;
          case 2:
            resume(2);
            break;
          case 3:
            resume(3);
            label(3);
            ok = false;
            killIntegrate.write(this, true);
            // [2] postconditions for Write
            runLabel = 1;
            yield();
            return;
          case 4:
            resume(4);
            label(4);
            i++;
            break loop;
          case 5:
            resume(5);
            label(5);
            switch (alt.disable(index)) {
              case 0:
                if (!killMe.isReadyToRead(this)) {
                  runLabel = 2;
                  yield();
                  return;
                }
                break;
              case 1:
                // i counts from 0. For example, two skips and then a kill send 0 and 1, then true
                // on killIntegrate, leaving i at 2. i is an int, so an increment past
                // Integer.MAX_VALUE wraps.
                out.write(this, i);
                // [2] postconditions for Write
                runLabel = 4;
                yield();
                return;
              default:
                break loop;
            }
            break;
          default:
            // begin pre-amble
            i = 0;
            ok = true;
            // end pre-amble
            break loop;
        }
        label(2);
        killed = killMe.read(this);
        runLabel = 3;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        Object[] objects = new Object[] {
            killMe,
            "skip"
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 5;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Produce2 process

  // Integrate2 process
  public static class _proc$integrate$crI$cwI$crZ$cwZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Integer> in;
    protected PJChannel<Integer> out;
    protected PJChannel<Boolean> killMe;
    protected PJChannel<Boolean> killConsumer;
    // Local variables
    protected int total;
    protected boolean ok;
    protected boolean killed;
    protected int x;
    protected int index;
    // Local ALT variables
    protected PJAlt alt;

    // constructor
    public _proc$integrate$crI$cwI$crZ$cwZ(PJChannel<Integer> in, PJChannel<Integer> out, PJChannel<Boolean> killMe,
        PJChannel<Boolean> killConsumer) {
      this.in = in;
      this.out = out;
      this.killMe = killMe;
      this.killConsumer = killConsumer;
    }

    /**
     * A running sum that forwards the shutdown: the alternation is between killMe (branch 0) and
     * in (branch 1). A value x is added to total at label 6 and the total is written on out; label
     * 4 then returns to the loop test. A kill read at label 2 leads to label 3, which writes true
     * on killConsumer; label 1 then clears ok so the loop test terminates.
     */
    public synchronized void run() {
      // resume where the process last yielded; leaving the outer block goes to the loop test
      loop: {
        // break readKill goes to the read of killMe at label(2), while breaking only the switch
        // reaches the read of in at label(5).
        readKill: {
          switch (runLabel) {
            case 1:
              resume(1);
              label(1);
              // Here ok is cleared only after the killConsumer write has been issued, once label 1
              // is resumed.
              ok = false;
              break loop;
            case 2:
              resume(2);
              break readKill;
            case 3:
              resume(3);
              label(3);
              killConsumer.write(this, true);
              // [2] postconditions for Write
              runLabel = 1;
              yield();
              return;
            case 4:
              resume(4);
              label(4);
              break loop;
            case 5:
              resume(5);
              break;
            case 6:
              resume(6);
              label(6);
              // For example, inputs 0, 1, 2 give totals 0, 1, 3 on out. total is an int and wraps
              // past Integer.MAX_VALUE.
              total += x;
              out.write(this, total);
              runLabel = 4;
              yield();
              return;
            case 7:
              resume(7);
              label(7);
              switch (alt.disable(index)) {
                case 0:
                  // If killMe is not ready, the process yields with runLabel 2, and case 2 breaks
                  // readKill to perform the read.
                  if (!killMe.isReadyToRead(this)) {
                    runLabel = 2;
                    yield();
                    return;
                  }
                  break readKill;
                case 1:
                  // If in is not ready, the process yields with runLabel 5, and case 5 breaks to
                  // the read at label(5).
                  if (!in.isReadyToRead(this)) {
                    runLabel = 5;
                    yield();
                    return;
                  }
                  break;
                default:
                  break loop;
              }
              break;
            default:
              // begin pre-amble
              total = 0;
              ok = true;
              // end pre-amble
              break loop;
          }
          label(5);
          x = in.read(this);
          // [2] postconditions for Read
          runLabel = 6;
          yield();
          return;
        }
        label(2);
        killed = killMe.read(this);
        runLabel = 3;
        yield();
        return;
      }
      if (ok) {
        alt = new PJAlt(2, this);
        // setup the guards and channels array
        boolean[] guards = new boolean[] {
            true,
            true
        };
        // Index 0 is killMe and 1 is in, the reverse of the integrator above, so the disable
        // switch handles killMe as case 0.
        Object[] objects = new Object[] {
            killMe,
            in
        };
        if (!alt.setGuards(guards, objects)) {
          System.out.println("RuntimeError: One of the boolean pre-guards must be true!");
          System.exit(1);
        }
        setNotReady();
        index = alt.enable();
        runLabel = 7;
        yield();
      } else {
        // terminate the process
        terminate();
      }
    } // run method
  } // Integrate2 process

  // KillerAll process
  public static class _proc$killer$cwZ$cwZ$cwZ extends PJProcess {

    // Formal parameters
    protected PJChannel<Boolean> killProduce;
    protected PJChannel<Boolean> killIntegrate;
    protected PJChannel<Boolean> killConsume;
    // Local variables
    protected PJTimer timer;

    // constructor
    public _proc$killer$cwZ$cwZ$cwZ(PJChannel<Boolean> killProduce, PJChannel<Boolean> killIntegrate,
        PJChannel<Boolean> killConsume) {
      this.killProduce = killProduce;
      this.killIntegrate = killIntegrate;
      this.killConsume = killConsume;
    }

    /**
     * Waits on a timer started with 1000L, then runs three children in parallel, each writing true
     * on one kill channel before terminating. A PJPar of 3 is lowered by each child's finalize.
     * This process terminates at label 2, or at once if shouldYield is false.
     */
    public synchronized void run() {
      switch (runLabel) {
        case 1:
          resume(1);
          break;
        case 2:
          resume(2);
          label(2);
          // end par
          terminate();
          return;
        default:
          // If start throws InterruptedException, a message is printed and the switch break falls
          // through to label(1), sending the kills without the wait.
          timer = new PJTimer(this, 1000L);
          try {
            timer.start();
            setNotReady();
            runLabel = 1;
            yield();
            return;
          } catch (InterruptedException e) {
            System.out.println("An Interrupted exception occurred for a timer!");
            break;
          }
      }
      label(1);
      // The count 3 matches the three anonymous children below, each of which calls par.decrement
      // from finalize.
      final PJPar par = new PJPar(3, this);
      // Each child is a two-step state machine: the default branch writes its kill and yields with
      // runLabel 1, and case 1 terminates.
      new PJProcess() {
        public synchronized void run() {
          switch (runLabel) {
            case 1:
              resume(1);
              label(1);
              // terminate the process
              terminate();
              break;
            default:
              killProduce.write(this, true);
              // [2] postconditions for Write
              runLabel = 1;
              yield();
              break;
          }
        } // run method

        public void finalize() {
          par.decrement();
        }
      }.schedule();
      // Second child: same steps as the first, writing on killIntegrate.
      new PJProcess() {
        public synchronized void run() {
          switch (runLabel) {
            case 1:
              resume(1);
              label(1);
              // terminate the process
              terminate();
              break;
            default:
              killIntegrate.write(this, true);
              // [2] postconditions for Write
              runLabel = 1;
              yield();
              break;
          }
        } // run method

        public void finalize() {
          par.decrement();
        }
      }.schedule();
      // Third child: same steps, writing on killConsume.
      new PJProcess() {
        public synchronized void run() {
          switch (runLabel) {
            case 1:
              resume(1);
              label(1);
              // terminate the process
              terminate();
              break;
            default:
              killConsume.write(this, true);
              // [2] postconditions for Write
              runLabel = 1;
              yield();
              break;
          }
        } // run method

        public void finalize() {
          par.decrement();
        }
      }.schedule();
      // If shouldYield is true, the process stores runLabel 2 and returns; case 2 then terminates
      // on a later run.
      if (par.shouldYield()) {
        runLabel = 2;
        yield();
        return;
      }
      // terminate the process
      terminate();
    } // run method
  } // KillerAll process

} // NetworkProc class
