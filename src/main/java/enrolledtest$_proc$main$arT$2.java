import processj.runtime.PJPar;
import processj.runtime.PJProcess;

/**
 * The nested block of main written out on its own: it enrolls bar and baz on main's barrier and
 * waits for both.
 */
class enrolledtest$_proc$main$arT$2 extends PJProcess {
	final enrolledtest._proc$main$arT main;
	enrolledtest$_proc$main$arT$2(enrolledtest._proc$main$arT main) {
		this.main = main;
	}
	public synchronized void run() {
		switch (runLabel) {
			case 1:
			resume(1);
			label(1);
			break;
			default:
			{
	PJPar par2 = new PJPar(2, this);
	// Both are counted on the barrier before either is scheduled, so neither can sync early.
	main.barrier.enroll(2);
	new enrolledtest$_proc$main$arT$2$1(this, main.barrier, par2).schedule();
	new enrolledtest$_proc$main$arT$2$2(this, main.barrier, par2).schedule();
	if(par2.shouldYield()){ this.runLabel = 1; yield(); return; }
	break;
			}
		}
		terminate();
	}
}
