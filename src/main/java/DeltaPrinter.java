/*
 * Prints the given delta's current value once with a fixed label and terminates in the same run.
 * Its finalize then decrements the supplied par.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

import std.io;

class DeltaPrinter extends PJProcess {
   final PJPar par;
   final commstime._proc$delta$chanreadJ$chanwriteJ$chanwriteJ delta;
   DeltaPrinter( commstime._proc$delta$chanreadJ$chanwriteJ$chanwriteJ delta, PJPar par ) { this.delta = delta; this.par = par;}

    public synchronized void run()
    {
        io.println("delta 2write " + delta.value);

    terminate(); }

    public void finalize()
    {
      par.decrement();
    }
}
