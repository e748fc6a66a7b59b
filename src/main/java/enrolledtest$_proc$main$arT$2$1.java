import processj.runtime.PJBarrier;
import processj.runtime.PJPar;

class enrolledtest$_proc$main$arT$2$1 extends enrolledtest._proc$bar$R {
	final PJPar par2;
	final enrolledtest$_proc$main$arT$2 enclosing;
	enrolledtest$_proc$main$arT$2$1(enrolledtest$_proc$main$arT$2 enclosing, PJBarrier bar, PJPar par2) {
		super(bar);
		this.enclosing = enclosing;
		this.par2 = par2;
	}
	public void finalize() {
		par2.decrement();
	    // Releases this process's place in the join count and its barrier enrollment when it
	    // finishes.
	    enclosing.main.barrier.resign();
	}
}
