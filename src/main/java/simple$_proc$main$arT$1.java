import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * The nested block of main: it enrolls its three children on the barriers b, bb and bbb and runs
 * the reader and the writer of c and the nested barrier block, on a par of its own.
 */
class simple$_proc$main$arT$1 extends PJProcess
{

  final PJPar par;
  final simple._proc$main$arT main;

  simple$_proc$main$arT$1(simple._proc$main$arT main, PJPar par)
  {
    this.main = main;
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
      {
        // The children count this local par down and resign from the barriers; the field is
        // main's.
        PJPar par = new PJPar(  3, this);

        main.b.enroll(3);
        main.bb.enroll(3);
        main.bbb.enroll(3);

        ( new NestedFooReader( this, main.c, par)).schedule();

        ( new NestedBarWriter( this, main.c, par)).schedule();

        ( new NestedBarrier( this, par)).schedule();

        setNotReady();
        runLabel = 1; yield();
        break;
      }
    }
  }

  public void finalize()
  {
    par.decrement();
  }
}
