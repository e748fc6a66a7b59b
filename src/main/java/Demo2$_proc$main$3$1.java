/*
 * A single-run process that prints "inside second par" and terminates; its finalize decrements
 * _ld$par2, the PJPar passed to its constructor.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

class Demo2$_proc$main$3$1 extends PJProcess {
  final PJPar _ld$par2;
  final Demo2$_proc$main$3 outer;
  Demo2$_proc$main$3$1(Demo2$_proc$main$3 outer,PJPar _ld$par2){
    super();
    this.outer=outer;
    this._ld$par2=_ld$par2;
  }
  public synchronized void run(){
    { io.println("inside second par"); } terminate();
  }
  @Override
  public void finalize(){
    { _ld$par2.decrement(); }
    ;
  }
}
