import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJPar;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

public class simplepj {

	/**
	 * Always true, so loop conditions that use it never end.
	 */
	public static boolean isTrue() {
		return true;
	}


	public static void main(String args[]) {
		PJProcess.scheduler = new Scheduler();
		(new _proc$main$arT(args)).schedule();
		PJProcess.scheduler.start();
	}

	// process foo
	public static class _proc$foo$cwI extends PJProcess {
		public _proc$foo$cwI(PJChannel<Integer> out) { this.out = out; }

		// process code
		public synchronized void run() {
			switch(runLabel) {
				case 1:
					resume(1);
					label (1);
					terminate();
					break;
				default:
					// A write to a one-to-one channel; the yield gives the reader a turn before
					// terminate at label 1.
					out.write(this, 4);
					/* the process releases the processor for a short time */
					runLabel = 1; yield();
					break;
			} //switch(runLabel)
		} // run

		// internal process variables
		protected PJChannel<Integer> out;
	}


	// process bar
	public static class _proc$bar$crI extends PJProcess {

		public _proc$bar$crI(PJChannel<Integer> input) {
			this.input = input;
		}

		// process code
		public synchronized void run() {
			// Case 1 falls out of the switch to read at label 1, while case 2 ends the process
			// after the value is stored.
			switch (runLabel) {
				case 1:
					resume(1);
					break;
				case 2:
					resume(2);
					label(2);
					terminate();
					return;
				default:
			 /* the process releases the processor for a short time */
			                if(!input.isReadyToRead(this))
					{runLabel = 1; yield(); return; }
					break;
			} //switch (runLabel)
			label(1);

			// The read value is kept in a but never used later.
			a = input.read(this);

			/* the process releases the processor for a short time */
			runLabel = 2; yield();
		} // run

		// internal process variables
		protected PJChannel<Integer> input;
		protected int a;
	}  

	// process main
	public static class _proc$main$arT extends PJProcess {

		public _proc$main$arT(String[] args) { this.args = args; }

		// process code
		public synchronized void run() {
			final PJPar par;
			
			switch (runLabel) {
				case 1:
					// resumed once the parallel block has finished
					resume(1);
					label(1);
					break;
				default:
					c = new PJOne2OneChannel<Integer>();
					// Written as 1 + 1 for the two children, foo and bar; each finalize takes one
					// off.
					par = new PJPar(1 + 1, this);

					(new _proc$foo$cwI(c) {
						public void finalize() {
							par.decrement(); } }) .schedule();
					(new _proc$bar$crI(c) {
						public void finalize() {
							par.decrement(); } }) .schedule();

					// If both children are already done, main skips the yield and terminates at
					// once.
					if(par.shouldYield())
					{ runLabel = 1; yield(); return; }
					break;
			}
			terminate();
		} // run

		// Process instance variables
		protected String[] args;
		protected PJChannel<Integer> c;
	} // main

} // simplepj
