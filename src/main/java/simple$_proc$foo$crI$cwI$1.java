import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * Reads into the d field of the enclosing process and reaches the channel through outer.
 */
class FooRWReader extends PJProcess
{

  final PJPar par;
  final simple._proc$foo$crI$cwI outer;

  FooRWReader(simple._proc$foo$crI$cwI outer, PJPar par)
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
      break;

    case 2:
      resume(2);
      label(2);
      terminate();
      return;

    default:
      /* the process releases the processor for a short
      time */ if(!outer.r.isReadyToRead(this))
              { runLabel = 1; yield(); return; }
      break;
    }
    label(1);

    // The value is kept in the enclosing process so that a sibling can print it.
    outer.d = outer.r.read(this);

    /* the process releases the processor for a short
    time */ runLabel = 2;
            yield();
  }

  /**
   * Decrementing the shared counter is how the parent learns this branch is done.
   */
  public void finalize()
  {
    par.decrement(); 
  }          
}
