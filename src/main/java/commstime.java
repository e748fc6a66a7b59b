/*
 * Runs a ring of four cooperative processes that counts from 0 to 1,000,000 and prints every
 * number. prefix emits its start value and then passes on what it reads, delta copies each value
 * to two outputs, succ adds one, and consume prints. Each main variant creates four one-to-one
 * channels and wires them prefix→delta→(consume, succ)→prefix. Each process's run is called again
 * after every yield and resumes at the case named by runLabel, keeping its progress in its own
 * value field. Processes started as a group each decrement a shared PJPar in finalize; that PJPar
 * is created with the size of the group.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

import std.io;

public class commstime {
  
  /**
   * Prefix state machine. The default case writes n, label 1 resets value, label 2 reads, label 3
   * writes the value read, and label 4 returns to the stop test. Every channel operation is
   * followed by a yield and a return, so one call to run performs at most one read or write.
   */
  public static class _proc$prefix$J$crJ$cwJ extends PJProcess {
  
    /**
     * The first value sent, before any input is read; the ring passes 0L.
     */
    protected long n;
  
    protected PJChannel<Long> in;
  
    protected PJChannel<Long> out;
  
    /**
     * The last number read from in, kept across yields so that label 3 can write it after
     * resuming.
     */
    protected long value;
  
    public _proc$prefix$J$crJ$cwJ(final long n, final PJChannel<Long> in, final PJChannel<Long> out) {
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
            // Starting at 0 lets the stop test pass on the first pass, so the process goes on to
            // its first read.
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
        
        // Reached from case 1 with 0 or from case 4 after a forward, so 1000000 is forwarded once
        // before the process stops.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        // The process reads only when in reports ready; otherwise it stores runLabel 2 and
        // returns, so the next call goes directly to the read.
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 2;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(2);
      // runLabel 3 makes the next call write this value on out.
      value = in.read(this);
      runLabel = 3;
      yield();
    }
  
  }

  /**
   * same steps as _proc$prefix$J$crJ$cwJ; this is the variant _proc$main schedules.
   */
  public static class _proc$prefix extends PJProcess {

    protected long n;

    protected PJChannel<Long> in;

    protected PJChannel<Long> out;

    protected long value;

    public _proc$prefix(final long n, final PJChannel<Long> in, final PJChannel<Long> out) {
      this.n = n;
      this.in = in;
      this.out = out;
    }

    /**
     * Follows the same step order as the prefix above, on PJChannel fields; runLabel 1 to 4 marks
     * the step where the next call resumes.
     */
    public synchronized void run() {
      // resuming at label 2 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            label(1);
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
            // This runs only while runLabel is still unset. n goes out before any input, and in
            // the ring this is the 0 that starts the count.
            out.write(this, n);
            runLabel = 1;
            yield();
            return;
        }

        // The test comes after the write at label 3, so a read of 1000000 is still passed on to
        // out before the process terminates.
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
      // After the read, runLabel 3 sends the same value on the next call.
      value = in.read(this);
      runLabel = 3;
      yield();
    }

  }
  
  /**
   * Prints each number read from a one-to-one channel. The default case sets value to 0, label 1
   * reads, and label 2 prints and loops. The process stops after printing a value of at least
   * 1,000,000.
   */
  public static class _proc$consume$chanreadJ extends PJProcess {
  
    protected PJOne2OneChannel<Long> in;
  
    protected long value;
  
    public _proc$consume$chanreadJ(final PJOne2OneChannel<Long> in) {
      this.in = in;
    }
  
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            // The print happens on the call after the read, so 1000000 itself is printed before
            // the stop test ends the process.
            io.println(value);
            break;
          default:
            value = 0L;
            break;
        }
        
        // Checked after each print. In the ring the printed values run 0, 1, 2, and so on up to
        // 1000000, and the last one ends this loop.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }
  
  }

  /**
   * The same read-and-print loop typed on PJChannel, as wired by the arT main.
   */
  public static class _proc$consume$crJ extends PJProcess {

    protected PJChannel<Long> in;

    protected long value;

    public _proc$consume$crJ(final PJChannel<Long> in) {
      this.in = in;
    }

    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            io.println(value);
            break;
          default:
            value = 0L;
            break;
        }

        // The test sees 0 on the first call and the printed value afterwards, so the process stops
        // right after printing 1000000.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      // Storing runLabel 2 defers the print to the next call.
      value = in.read(this);
      runLabel = 2;
      yield();
    }

  }

  /**
   * same steps again; scheduled by _proc$main.
   */
  public static class _proc$consume extends PJProcess {

    protected PJChannel<Long> in;

    protected long value;

    public _proc$consume(final PJChannel <Long> in) {
      this.in = in;
    }

    /**
     * Resumes at label 1 for a read and at label 2 for a print; the default case starts value at 0
     * before the first test.
     */
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            io.println(value);
            break;
          default:
            value = 0L;
            break;
        }

        // The stop value matches what delta forwards last, so consume never waits for input after
        // 1000000.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }

  }
  
  /**
   * Adds one to each value it passes on. Label 1 reads from in, label 2 writes value + 1 to out,
   * and label 3 returns to the stop test.
   */
  public static class _proc$succ$crJ$cwJ extends PJProcess {
  
    protected PJChannel<Long> in;
  
    protected PJChannel<Long> out;
  
    protected long value;
  
    public _proc$succ$crJ$cwJ(final PJChannel<Long> in, final PJChannel<Long> out) {
      this.in = in;
      this.out = out;
    }
  
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            // The sum is not stored, so value still holds the number read, and the stop test below
            // uses that number.
            out.write(this, (value + 1L));
            runLabel = 3;
            yield();
            return;
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }
        
        // The threshold is one lower than in the other processes. Trace: read 999999, write
        // 1000000, resume at label 3, and 999999 >= 999999 terminates it, so succ never waits for
        // a value past the ring's last.
        if (value >= 999999L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      // This read blocks no other step of this process: the next call, at runLabel 2, does the
      // write.
      value = in.read(this);
      runLabel = 2;
      yield();
    }
  
  }
  
  /**
   * The same add-one loop typed on one-to-one channels, as wired by the arrT main.
   */
  public static class _proc$succ$chanreadJ$chanwriteJ extends PJProcess {
  
    protected PJOne2OneChannel<Long> in;
  
    protected PJOne2OneChannel<Long> out;
  
    protected long value;
  
    public _proc$succ$chanreadJ$chanwriteJ(final PJOne2OneChannel<Long> in, final PJOne2OneChannel<java.lang.Long> out) {
      this.in = in;
      this.out = out;
    }
  
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            out.write(this, (value + 1L));
            runLabel = 3;
            yield();
            return;
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }
        
        // As in the PJChannel succ, stopping at 999999 means the last number this process emits is
        // 1000000.
        if (value >= 999999L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }
  
  }

  /**
   * same steps again; scheduled by _proc$main.
   */
  public static class _proc$succ extends PJProcess {

    protected PJChannel<Long> in;

    protected PJChannel<Long> out;

    protected long value;

    public _proc$succ(final PJChannel<Long> in, final PJChannel<Long> out) {
      this.in = in;
      this.out = out;
    }

    /**
     * Resumes at label 1 to read, at label 2 to write value + 1, and at label 3 to test again.
     */
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
            resume(2);
            label(2);
            out.write(this, (value + 1L));
            runLabel = 3;
            yield();
            return;
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }

        // Once 999999 has been read and 1000000 written, this stops the process, leaving nothing
        // to read from in afterwards.
        if (value >= 999999L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this))) {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }

  }
  
  /**
   * Copies each value read from in to both out12 and out23 in parallel. Label 1 reads, label 2
   * starts one writer per output sharing a PJPar of 2, and label 3 resumes at the stop test.
   */
  public static class _proc$delta$crJ$cwJ$cwJ extends PJProcess {
  
    protected PJChannel<Long> in;
  
    protected PJChannel<Long> out12;
  
    protected PJChannel<Long> out23;
  
    protected long value;
  
    public _proc$delta$crJ$cwJ$cwJ(final PJChannel<Long> in, final PJChannel<Long> out12, final PJChannel<Long> out23) {
      this.in = in;
      this.out12 = out12;
      this.out23 = out23;
    }
  
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
          {
            resume(2);
            label(2);
            // The count of 2 matches the two writers started below; each writer's finalize
            // decrements it.
            final PJPar par = new PJPar(2, this);
            
            // The out12 writer sends value once and terminates on its next run.
            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                  default:
                    out12.write(this, value);
                    runLabel = 1;
                    yield();
                    break;
                }
              }
              
              public void finalize() {
                par.decrement();
              }
            }.schedule();
            
            
            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    break;
                  default:
                    // In the ring, out23 feeds succ, which has already terminated after producing
                    // 1000000, so the final value is sent only on out12.
                    if (!(value == 1000000L))
                    {
                      out23.write(this, value);
                      runLabel = 1;
                      yield();
                      return;
                    }
                    break;
                }
                // Reached on the call after the write, or in the same call when the write was
                // skipped.
                terminate();
              }
              
              public void finalize() {
                par.decrement();
              }
            }.schedule();
            
            // delta parks at runLabel 3 only when par says to yield; otherwise it falls through to
            // the stop test in this same call.
            if (par.shouldYield()) {
              runLabel = 3;
              yield();
              return;
            }
            break;
          }
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }
        
        // Checked after both copies are sent, so 1000000 still reaches out12 before delta ends.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      // runLabel 2 makes the next call start the two writers with this value.
      value = in.read(this);
      runLabel = 2;
      yield();
    }
  
  }
  
  /**
   * The same copy-to-two-outputs loop on one-to-one channels, as wired by the arrT main.
   */
  public static class _proc$delta$chanreadJ$chanwriteJ$chanwriteJ extends PJProcess {
  
    protected PJOne2OneChannel<Long> in;
  
    protected PJOne2OneChannel<Long> out12;
  
    protected PJOne2OneChannel<Long> out23;
  
    protected long value;
  
    public _proc$delta$chanreadJ$chanwriteJ$chanwriteJ(final PJOne2OneChannel<Long> in, final PJOne2OneChannel<Long> out12, final PJOne2OneChannel<Long> out23) {
      this.in = in;
      this.out12 = out12;
      this.out23 = out23;
    }
  
    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
          {
            resume(2);
            label(2);
            // Sized for the two writer processes below, as in the PJChannel delta.
            final PJPar par = new PJPar(2, this);
            
            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                  default:
                    out12.write(this, value);
                    runLabel = 1;
                    yield();
                    break;
                }
              }
              
              public void finalize() {
                par.decrement();
              }
            }.schedule();
            
            
            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    break;
                  default:
                    // As in the other delta, the 1000000 copy is withheld from out23, whose reader
                    // in the ring has stopped.
                    if (!(value == 1000000L))
                    {
                      out23.write(this, value);
                      runLabel = 1;
                      yield();
                      return;
                    }
                    break;
                }
                terminate();
              }
              
              public void finalize() {
                par.decrement();
              }
            }.schedule();
            
            // Unlike the PJChannel variant, this version does not ask par. It marks itself not
            // ready and always resumes at label 3 when it runs next.
            setNotReady();
            runLabel = 3;
            yield();
            return;
          }
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }
        
        // Runs only after label 3, once the writers have been started for the current value.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this)))
        {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }
  
  }

  /**
   * same steps as _proc$delta$crJ$cwJ$cwJ; scheduled by _proc$main.
   */
  public static class _proc$delta extends PJProcess {

    protected PJChannel<Long> in;

    protected PJChannel<Long> out12;

    protected PJChannel<Long> out23;

    protected long value;

    public _proc$delta(final PJChannel<Long> in, final PJChannel<Long> out12, final PJChannel<Long> out23) {
      this.in = in;
      this.out12 = out12;
      this.out23 = out23;
    }

    public synchronized void run() {
      // resuming at label 1 skips the loop test and goes straight to the read
      beforeRead: {
        switch (runLabel) {
          case 1:
            resume(1);
            break beforeRead;
          case 2:
          {
            resume(2);
            label(2);
            // Two writers share this par, one for out12 and one for out23.
            final PJPar par = new PJPar(2, this);

            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    terminate();
                    break;
                  default:
                    out12.write(this, value);
                    runLabel = 1;
                    yield();
                    break;
                }
              }

              public void finalize() {
                par.decrement();
              }
            }.schedule();


            new PJProcess() {
              public synchronized void run() {
                switch (runLabel) {
                  case 1:
                    resume(1);
                    label(1);
                    break;
                  default:
                    // Skipped for 1000000; this writer then terminates in the same call without
                    // writing.
                    if (!(value == 1000000L)) {
                      out23.write(this, value);
                      runLabel = 1;
                      yield();
                      return;
                    }
                    break;
                }
                terminate();
              }

              public void finalize() {
                par.decrement();
              }
            }.schedule();

            // If par says to wait, delta parks at runLabel 3. The resume then lands in case 3 and
            // continues to the stop test.
            if (par.shouldYield()) {
              runLabel = 3;
              yield();
              return;
            }
            break;
          }
          case 3:
            resume(3);
            label(3);
            break;
          default:
            value = 0L;
            break;
        }

        // The last value handled is 1000000, after which delta stops reading d.
        if (value >= 1000000L) {
          terminate();
          return;
        }
        if (!(in.isReadyToRead(this))) {
          runLabel = 1;
          yield();
          return; // come back to pick up where I left.
        }
      }
      label(1);
      value = in.read(this);
      runLabel = 2;
      yield();
    }

  }

  /**
   * Builds the ring on four new channels, runs it as one par block of four processes, and then
   * terminates. d feeds delta, a goes to consume, b to succ and c to prefix.
   */
  public static class _proc$main$arT extends PJProcess {
  
    protected String[] args;
  
    protected PJChannel<Long> a;
  
    protected PJChannel<Long> b;
  
    protected PJChannel<Long> c;
  
    protected PJChannel<Long> d;
  
    public _proc$main$arT(final String[] args) {
      this.args = args;
    }
  
    public synchronized void run() {
      switch (runLabel) {
        case 1:
          resume(1);
          label(1);
          break;
        default:
        {
          // The channels are created only in the default case and are kept in fields, so a resume
          // at case 1 does not replace them.
          a = new PJOne2OneChannel<Long>();

          b = new PJOne2OneChannel<Long>();

          c = new PJOne2OneChannel<Long>();

          d = new PJOne2OneChannel<Long>();

          // The count of 4 matches the four processes started below, each decrementing it from an
          // anonymous finalize override.
          final PJPar par = new PJPar(4, this);

          // delta reads d and copies each value to a and b. Since succ reads b and writes c, and
          // prefix reads c and writes d, the four channels close the ring.
          new _proc$delta$crJ$cwJ$cwJ(d, a, b) {
            public void finalize() {
              par.decrement();
            }

          }.schedule();


          new _proc$succ$crJ$cwJ(b, c) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();


          // prefix sends 0 on d first, which starts the count.
          new _proc$prefix$J$crJ$cwJ(0L, c, d) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();


          new _proc$consume$crJ(a) {
            public void finalize() {
              par.decrement();
            }

          }.schedule();

          // If par says to wait, the process parks at runLabel 1. The resume lands in case 1,
          // which goes straight to terminate.
          if (par.shouldYield()) {
            runLabel = 1;
            yield();
            return;
          }
          break;
        }
        /* End Par Block */
      }

      terminate();
    }
  
  }

  /**
   * same ring built from _proc$delta, _proc$succ, _proc$prefix and _proc$consume; this is the one
   * main starts.
   */
  public static class _proc$main extends PJProcess {

    protected String [] args;
    protected PJChannel<Long> a;

    protected PJChannel<Long> b;

    protected PJChannel<Long> c;

    protected PJChannel<Long> d;

    public _proc$main(final String[] args) {
      this.args = args;
    }

    /**
     * Either this first call or the resume at case 1 ends in terminate, so the process ends only
     * after the par block.
     */
    public synchronized void run() {
      switch (runLabel) {
        case 1:
          resume(1);
          label(1);
          break;
        default:
        {
          a = new PJOne2OneChannel<Long>();

          b = new PJOne2OneChannel<Long>();

          c = new PJOne2OneChannel<Long>();

          d = new PJOne2OneChannel<Long>();

          // Four decrements are expected, one from each ring process's finalize.
          final PJPar par = new PJPar(4, this);

          // Wiring: delta on d→(a, b), succ on b→c, prefix on c→d, and consume on a. Trace: prefix
          // sends 0, delta copies it, consume prints 0, succ sends 1, and prefix forwards 1.
          new _proc$delta(d, a, b) {
            public void finalize() {
              par.decrement();
            }

          }.schedule();


          new _proc$succ(b, c) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();


          new _proc$prefix(0L, c, d) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();

          new _proc$consume(a) {
            public void finalize() {
              par.decrement();
            }

          }.schedule();

          // With no wait needed, the break leads directly to terminate.
          if (par.shouldYield()) {
            runLabel = 1;
            yield();
            return;
          }
          break;
        }
        /* End Par Block */
      }

      terminate();
    }

  }

  /**
   * Runs in two phases. The default case creates the channels and makes one handoff of 54 over c
   * into x; case 1 then runs the same four-process ring on those channels, and case 2 terminates.
   */
  public static class _proc$main$arrT extends PJProcess {
  
    protected String[] args;
  
    protected PJOne2OneChannel<Long> a;
  
    protected PJOne2OneChannel<Long> b;
  
    protected PJOne2OneChannel<Long> c;
  
    protected PJOne2OneChannel<Long> d;
  
    /**
     * Receives the single value handed over c in the first phase.
     */
    protected long x;
  
    public _proc$main$arrT(final String[] args) {
      this.args = args;
    }
  
    public synchronized void run() {
      switch (runLabel) {
        case 1:
        {
          resume(1);
          label(1);
          
          // A second PJPar, sized 4 for the ring; the first phase's par is local to the default
          // case.
          final PJPar par = new PJPar(4, this);
          
          new _proc$delta$chanreadJ$chanwriteJ$chanwriteJ(d, a, b) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          new _proc$succ$chanreadJ$chanwriteJ(b, c) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          // This is the top-level prefix class, not a nested one; it takes the same one-to-one
          // channel types.
          new commstime$_proc$prefix$J$chanreadJ$chanwriteJ(0L, c, d) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          new _proc$consume$chanreadJ(a) {
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          // Parks with runLabel 2, so the next run only terminates.
          setNotReady();
          runLabel = 2;
          yield();
          break;
        }
        case 2:
          resume(2);
          label(2);
          terminate();
          break;
        default:
        {
          a = new PJOne2OneChannel<Long>();
          
          b = new PJOne2OneChannel<Long>();
          
          c = new PJOne2OneChannel<Long>();
          
          d = new PJOne2OneChannel<Long>();
          
          // Sized for the reader and the writer started below.
          final PJPar par = new PJPar(2, this);
          
          new PJProcess() {
            public synchronized void run() {
              switch (runLabel) {
                case 1:
                  resume(1);
                  break;
                case 2:
                  resume(2);
                  label(2);
                  terminate();
                  return;
                default:
                  // The reader polls c first. If no writer is there yet, it parks at runLabel 1,
                  // and case 1 then goes directly to the read.
                  if (!(c.isReadyToRead(this)))
                  {
                    runLabel = 1;
                    yield();
                    return; // come back to pick up where I left.
                  }
                  break;
              }
              label(1);
              x = c.read(this);
              // The next call, at runLabel 2, terminates the reader.
              runLabel = 2;
              yield();
            }
            
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          
          new PJProcess() {
            public synchronized void run() {
              switch (runLabel) {
                case 1:
                  resume(1);
                  label(1);
                  terminate();
                  break;
                default:
                  // The same c is later the succ→prefix channel of the ring in case 1.
                  c.write(this, 54L);
                  runLabel = 1;
                  yield();
                  break;
              }
            }
            
            public void finalize() {
              par.decrement();
            }
          }.schedule();
          
          // Parks at runLabel 1, so the ring is built on the call after this one.
          setNotReady();
          runLabel = 1;
          yield();
          break;
        }
      }
    }
  
  }
  
  public static boolean isTrue() {
    return true;
  }

	public static void main(String[] argv) {
		// Assigns the shared static scheduler, queues the top process with the command-line
		// arguments, and only then starts the scheduler.
		PJProcess.scheduler = new Scheduler();
		// only _proc$main is started; the other main variants are never scheduled here.
		new _proc$main(argv).schedule();
		PJProcess.scheduler.start();
	}
}
