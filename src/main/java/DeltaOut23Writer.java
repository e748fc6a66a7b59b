/*
 * Sends a delta process's current value once on that delta's out23 channel and terminates on the
 * next run. Its finalize decrements the given par, counting this process as finished.
 */
import processj.runtime.PJPar;
import processj.runtime.PJProcess;

class DeltaOut23Writer extends PJProcess {
   final PJPar par;
   final commstime._proc$delta$chanreadJ$chanwriteJ$chanwriteJ delta;
   DeltaOut23Writer( commstime._proc$delta$chanreadJ$chanwriteJ$chanwriteJ delta, PJPar par) {
       this.delta = delta;
       this.par = par;
   }

   public synchronized void run() {
    switch (runLabel){
        case 1:
            resume(1);
            label(1);
            terminate();
            break;
        default:
            delta.out23.write(this, delta.value);
            // The run after the write resumes at case 1 and terminates.
            runLabel = 1;
            yield();
            break;
    }

    }
    public void finalize() {
      par.decrement();
    }
}
