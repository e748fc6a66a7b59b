import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

/**
 * Prints once and ends; it counts down the counter of the nested barrier process.
 */
class BarrierFirst extends PJProcess
{

  final PJPar par;
  final NestedBarrier outer;

  BarrierFirst(NestedBarrier outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    io.println("third barrier");
    terminate();
  }

  public void finalize()
  {
    par.decrement();
  }
}
