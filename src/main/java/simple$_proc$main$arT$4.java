import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

/**
 * Prints outer.a with no wait of its own, so the value depends on MainReader having run first.
 */
class MainPrinter extends PJProcess
{

  final PJPar par;
  final simple._proc$main$arT outer;

  MainPrinter(simple._proc$main$arT outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    io.println("read again " + outer.a);
    terminate();
  }

  public void finalize()
  {
    par.decrement();
  }
}
