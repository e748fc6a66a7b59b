/*
 * Runs three branches in parallel. The first run builds a PJPar of 3, schedules the two printers
 * and the nested Demo2$_proc$main$12$3 block against it, marks itself not ready and yields with
 * runLabel 1; the next run enters case 1 and terminates. Its finalize decrements the outer
 * _ld$par4.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

class Demo2$_proc$main$12 extends PJProcess {
  final PJPar _ld$par4;
  final Demo2._proc$main outer;
  Demo2$_proc$main$12(Demo2._proc$main outer,PJPar _ld$par4){
    super();
    this.outer=outer;
    this._ld$par4=_ld$par4;
  }
  public synchronized void run(){
    switch (runLabel) {
      case 1:
      resume(1);
      label(1);
      terminate();
      break;
      default:
      { PJPar par = new PJPar(3, this); {
        PJProcess pp;
        pp = new Demo2$_proc$main$12$1(this,par);
        pp.schedule();
        }
        {
        PJProcess pp;
        pp = new Demo2$_proc$main$12$2(this,par);
        pp.schedule();
        }
        {
        PJProcess pp;
        pp = new Demo2$_proc$main$12$3(this,par);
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
    { _ld$par4.decrement(); }
    ;
  }
}
