import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

/**
 * Runs straight through with no yield; it prints whatever outer.d holds when it is scheduled.
 */
class FooRWPrinter extends PJProcess
{

  final PJPar par;
  final simple._proc$foo$crI$cwI outer;

  FooRWPrinter(simple._proc$foo$crI$cwI outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    io.println("read: " + outer.d);

    terminate();

  }

  public void finalize()
  {
    par.decrement();
  }
}
