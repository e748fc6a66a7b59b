/*
 * A single-run process that prints "World" and terminates; its finalize decrements _ld$par4, the
 * PJPar passed to its constructor.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

class Demo2$_proc$main$8 extends PJProcess {
  final PJPar _ld$par4;
  final Demo2._proc$main outer;
  Demo2$_proc$main$8(Demo2._proc$main outer,PJPar _ld$par4){
    super();
    this.outer=outer;
    this._ld$par4=_ld$par4;
  }
  public synchronized void run(){
    { io.println("World"); } terminate();
  }
  @Override
  public void finalize(){
    { _ld$par4.decrement(); }
    ;
  }
}
