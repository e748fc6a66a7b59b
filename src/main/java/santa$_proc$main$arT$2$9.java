/*
 * An elf process subclass that keeps outer and, when finalize is called, calls decrement on the
 * PJPar passed to its constructor.
 */
import processj.runtime.PJChannel;
import processj.runtime.PJPar;

class santa$_proc$main$arT$2$9 extends santa._proc$elf$I$J$cwZ$cwZ$cwZ$cwZ$cwI$cwLElf_msg {

  final santa$_proc$main$arT$2 outer;

  santa$_proc$main$arT$2$9(santa$_proc$main$arT$2 outer, int i, long seed, PJChannel num_elves_waiting, PJChannel start_elf, PJChannel end_elf, PJChannel elf, PJChannel elf_done, PJChannel consult_done, PJPar _ld$par) {
    // The index, seed and all six channels go straight to the elf superclass in order.
    super(i, seed, num_elves_waiting, start_elf, end_elf, elf, elf_done, consult_done);
    this.outer = outer;
    this._ld$par = _ld$par;
  }

  final PJPar _ld$par;

  public void finalize() {
    _ld$par.decrement();
  }
}
