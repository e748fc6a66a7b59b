import processj.runtime.PJPar;
import processj.runtime.PJProcess;

class NestedBarrier extends PJProcess
{

  final PJPar par;
  final simple$_proc$main$arT$1 outer;

  NestedBarrier(simple$_proc$main$arT$1 outer, PJPar par)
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
      {
        // This local par shadows the field; the children count it down, while the field belongs to
        // the outer group.
        PJPar par = new PJPar(  2, this);

        ( new BarrierFirst( this, par)).schedule();

        ( new BarrierSecond( this, par)).schedule();

        // Marks this process not ready so the scheduler leaves it idle until both children have
        // counted down.
        setNotReady();
        runLabel = 1; yield();
        break;
      }
    }
  }

  public void finalize()
  {
    // Counts down the outer group, then resigns from all three barriers after the inner pair is
    // done.
    par.decrement();
    outer.main.b.resign(); // Abmelden des Prozesses beim Barriersynchronisator
    outer.main.bb.resign();
    outer.main.bbb.resign();
  }
}
