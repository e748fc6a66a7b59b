/*
 * Runs two child processes as a par. The default branch schedules both with a fresh PJPar of count
 * 2 and waits, not ready, at label 1. Label 1 terminates once both children have counted down, and
 * finalize() then counts down the enclosing par.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * Nested block with the two "second par" print children. It waits on its own counter, then
 * decrements _ld$par1.
 */
class Demo2$_proc$main$3 extends PJProcess {
  final PJPar _ld$par1;
  final Demo2._proc$main outer;
  Demo2$_proc$main$3(Demo2._proc$main outer,PJPar _ld$par1){
    super();
    this.outer=outer;
    this._ld$par1=_ld$par1;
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
        pp = new Demo2$_proc$main$3$1(this,par);
        pp.schedule();
        }
        {
        PJProcess pp;
        pp = new Demo2$_proc$main$3$2(this,par);
        pp.schedule();
        }
        // The children run only after this run() returns, so the count cannot reach 0 before this.
        setNotReady();
        runLabel = 1;
        yield();
        break; }
    }
  }
  @Override
  public void finalize(){
    { _ld$par1.decrement(); }
    ;
  }
}
