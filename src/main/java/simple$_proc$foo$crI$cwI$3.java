import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * Sends the constant 8 on the enclosing process's write channel, then terminates on resume.
 */
class FooRWWriter extends PJProcess
{

  final PJPar par;
  final simple._proc$foo$crI$cwI outer;

  FooRWWriter(simple._proc$foo$crI$cwI outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    switch(runLabel)
    {
    case 1:
      resume(1);
      label(1);
      terminate();
      break;

    default:
      outer.w.write(this, 8);
      /* the process releases the processor for a short
      time */ runLabel = 1;
              yield();
      break;
    }
  }

  /**
   * Tied to the parent's counter the same way as the other branches.
   */
  public void finalize()
  {
    par.decrement();
  }
}
