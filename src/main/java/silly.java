/*
 * Defines two processes that read integers from channels and, as in the other files, carry their
 * progress across calls to run in runLabel and in their fields. Each run call uses the switch to
 * re-enter where the last call yielded. It yields when a channel is not ready to read, and again
 * after each read before using the value.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJProcess;

import std.io;

public class silly
{
  public static boolean isTrue() { return true; }

  public static class _proc$foo$I$crI extends PJProcess
  {
    protected int i;
    protected PJChannel<Integer> a;
    protected int b;
    protected int c;

    public _proc$foo$I$crI(int i, PJChannel<Integer> a)
    {
      this.i = i;
      this.a = a;
    }

    public synchronized void run()
    {
      // Label 1 resumes at the read of a, and label 2 resumes after it. Any other value starts the
      // process from the beginning.
      switch (runLabel)
      {
      case 1:
        resume(1);
        break;
      case 2:
        resume(2);
        label(2);
        io.println("the value of i is " + i);
        // For example, a read value b = 4 gives c = 5.
        c = b + 1;
        io.println(">> " + c);
        while (isTrue()) {}
        terminate();
        return;
      default:
        if (!a.isReadyToRead(this))
        {
          runLabel = 1; yield(); return;
        }
        break;
      }
      label(1);
      b = a.read(this);
      runLabel = 2; yield();
    }
  }

  public static class _proc$foo$I$crI$crI extends PJProcess
  {
    protected int i;
    protected PJChannel<Integer> a;
    protected PJChannel<Integer> b;
    protected int temp0;
    protected int temp1;

    public _proc$foo$I$crI$crI(int i, PJChannel<Integer> a, PJChannel<Integer> b)
    {
      this.i = i;
      this.a = a;
      this.b = b;
    }

    public synchronized void run()
    {
      // Cases 1 and default break out of l1 to read a. Cases 2 and 3 stay inside l1 and go on to
      // read b.
      l1:
      {
        switch (runLabel)
        {
        case 1:
          resume(1);
          break l1;
        case 2:
          // first value read; wait for the second channel
          resume(2);
          label(2);
          if (!b.isReadyToRead(this))
          {
            runLabel = 3; yield(); return;
          }
          break;
        case 3:
          resume(3);
          break;
        case 4:
          resume(4);
          label(4);
          // For example, temp0 = 2, temp1 = 3 and i = 4 print, because 5 > 4.
          if ((temp0 + temp1) > i)
            io.println("Blah!");
          terminate();
          return;
        default:
          if (!a.isReadyToRead(this))
          {
            runLabel = 1; yield(); return;
          }
          break l1;
        }
        label(3);
        temp1 = b.read(this);
        runLabel = 4; yield(); return;
      }
      label(1);
      temp0 = a.read(this);
      runLabel = 2; yield();
    }
  }
}
