/*
 * A single-run process that prints "par block thrid" and terminates; its finalize decrements
 * _ld$par6, the PJPar it shares with its one sibling branch.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

class Demo2$_proc$main$12$3$2 extends PJProcess {
  final PJPar _ld$par6;
  final Demo2$_proc$main$12$3 outer;
  Demo2$_proc$main$12$3$2(Demo2$_proc$main$12$3 outer,PJPar _ld$par6){
    super();
    this.outer=outer;
    this._ld$par6=_ld$par6;
  }
  public synchronized void run(){
    { io.println("par block thrid"); } terminate();
  }
  @Override
  public void finalize(){
    { _ld$par6.decrement(); }
    ;
  }
}
