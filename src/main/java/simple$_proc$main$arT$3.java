import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * Reads one value from outer.d and stores it in outer.a for MainPrinter to show.
 */
class MainReader extends PJProcess
{

  final PJPar par;
  final simple._proc$main$arT outer;

  MainReader(simple._proc$main$arT outer, PJPar par)
  {
    this.outer = outer;
    this.par = par;
  }

  public synchronized void run()
  {
    switch (runLabel)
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
         time */   if (!outer.d.isReadyToRead(this))
                   {
                  	 runLabel = 1;
                   yield();
                   return;
                   }
      break;
    } // switch
    label(1);

    // The result goes to the enclosing process, not to this object; MainPrinter prints it later.
    outer.a = outer.d.read(this);
    runLabel = 2;
    yield();
  }

  public void finalize()
  {
    par.decrement();
  }
}
