import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

/**
 * The second branch of the inner par; it mirrors BarrierFirst with different text.
 */
class BarrierSecond extends PJProcess
{

  final PJPar par;
  final NestedBarrier outer;

  BarrierSecond(NestedBarrier outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    io.println("barrier third");
    terminate();
  }

  public void finalize()
  {
    par.decrement();
  }
}
