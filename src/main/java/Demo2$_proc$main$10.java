/*
 * A process that calls Demo2._method$ben in a single run and then terminates; its finalize
 * decrements _ld$par4, the PJPar passed to its constructor.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

class Demo2$_proc$main$10 extends PJProcess {
  final PJPar _ld$par4;
  final Demo2._proc$main outer;
  Demo2$_proc$main$10(Demo2._proc$main outer,PJPar _ld$par4){
    super();
    this.outer=outer;
    this._ld$par4=_ld$par4;
  }
  public synchronized void run(){
    { Demo2._method$ben(); } terminate();
  }
  @Override
  public void finalize(){
    { _ld$par4.decrement(); }
    ;
  }
}
