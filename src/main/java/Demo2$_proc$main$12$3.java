/*
 * Runs a two-branch par block inside a larger one. The first run builds a PJPar of 2, schedules
 * Demo2$_proc$main$12$3$1 and Demo2$_proc$main$12$3$2 against it, marks itself not ready and
 * yields with runLabel 1; the next run enters case 1 and terminates, and finalize decrements the
 * outer _ld$par5.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

class Demo2$_proc$main$12$3 extends PJProcess {
  final PJPar _ld$par5;
  final Demo2$_proc$main$12 outer;
  Demo2$_proc$main$12$3(Demo2$_proc$main$12 outer,PJPar _ld$par5){
    super();
    this.outer=outer;
    this._ld$par5=_ld$par5;
  }
  public synchronized void run(){
    switch (runLabel) {
      case 1:
      resume(1);
      label(1);
      terminate();
      break;
      default:
      { PJPar par = new PJPar(2, this); {
        PJProcess pp;
        pp = new Demo2$_proc$main$12$3$1(this,par);
        pp.schedule();
        }
        {
        PJProcess pp;
        pp = new Demo2$_proc$main$12$3$2(this,par);
        pp.schedule();
        }
        setNotReady();
        runLabel = 1;
        yield();
        break; }
    }
  }
  @Override
  public void finalize(){
    { _ld$par5.decrement(); }
    ;
  }
}
