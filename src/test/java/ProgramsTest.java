/*
 * Starts each compiled program in its own JVM on target/classes, collects what it prints, and
 * checks those lines. A few tests instead run generated process classes inside this JVM, each with
 * a fresh Scheduler and with System.out swapped for a capture. start spawns the JVM, drains its
 * merged output on a reader thread, waits up to a limit, kills the program if it is still running,
 * and then asserts whether it was meant to end by itself. Par branches interleave freely, so many
 * checks compare sorted copies. The helpers countValues, assertEachValueCounted and strip parse
 * the output of programs that run until stopped.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import processj.runtime.PJBarrier;
import processj.runtime.PJChannel;
import processj.runtime.PJOne2OneChannel;
import processj.runtime.PJProcess;
import processj.runtime.Scheduler;

/** Each program started as a user starts it, java -cp target/classes NAME, and what it shows. */
class ProgramsTest {

    /** Runs a program that ends by itself and returns its lines; it must end within the limit. */
    static List<String> runToEnd(String name) throws Exception {
        // A program that is still running after 60 seconds fails the "should end by itself" check
        // in start.
        return start(name, 60, true);
    }

    /** Runs a program that goes on until stopped, stops it after a while and returns its lines. */
    static List<String> runFor(String name, int seconds) throws Exception {
        // With ends false, a program that exits before the seconds are up fails the check in
        // start.
        List<String> lines = start(name, seconds, false);
        // the last line may have been cut off by the stop
        return lines.subList(0, Math.max(0, lines.size() - 1));
    }

    private static List<String> start(String name, int seconds, boolean ends) throws Exception {
        // Uses the java launcher of the JVM that runs the tests, so the programs run on the same
        // Java.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // redirectErrorStream merges stderr into the collected lines, so a stack trace shows up in
        // the failure messages.
        Process process = new ProcessBuilder(java, "-cp", "target/classes", name).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<String>();
        // Output is drained while waitFor runs, because a program that prints a lot, such as
        // commstime with a million lines, would otherwise block on a full pipe and hit the time
        // limit.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            } catch (Exception e) {
                // the stream closes when the program is stopped
            }
        });
        reader.start();
        // waitFor returns false when the limit passes first.
        boolean ended = process.waitFor(seconds, TimeUnit.SECONDS);
        if (!ended)
            process.destroyForcibly().waitFor();
        // lines is a plain ArrayList filled by the reader thread, so it is only read after join,
        // when every line is in and visible.
        reader.join();
        // For example, a runFor program that exits early makes ended true against an expected
        // false, and the check fails.
        assertEquals(ends, ended, name + (ends ? " should end by itself" : " should run until stopped"));
        if (ends)
            assertEquals(0, process.exitValue(), name + " printed " + lines);
        return lines;
    }

    /**
     * Sorts a copy so that the lines are compared without regard to order, and the caller's list,
     * possibly a subList view from runFor, is left untouched.
     */
    static List<String> sorted(List<String> lines) {
        List<String> copy = new ArrayList<String>(lines);
        Collections.sort(copy);
        return copy;
    }

    @Test
    void hello() throws Exception {
        assertEquals(Arrays.asList("Print from Hello"), runToEnd("Hello"));
    }

    @Test
    void demo2PrintsEachBranchOfItsNestedParBlocksOnce() throws Exception {
        // Sorting keeps duplicates, so each repeated line such as "form ben" must appear exactly
        // twice.
        assertEquals(sorted(Arrays.asList("Hello", "World", "form ben", "from say", "say from", "from yeah!",
                "yeah from!", "form ben", "from say", "say from", "inside second par", "par inside second",
                "thrid par block", "par block thrid")), sorted(runToEnd("Demo2")));
    }

    @Test
    void demoMattPrintsTheValueReadPlusThree() throws Exception {
        assertEquals(Arrays.asList("7"), runToEnd("Demo_matt"));
    }

    @Test
    void mattPrintsTheSumAfterTheJoinThenCallsFoo1() throws Exception {
        // Not sorted: 14 must come before the foo1 line.
        assertEquals(Arrays.asList("14", "foo1 from Matt.pj"), runToEnd("Matt"));
    }

    @Test
    void networkProcPrintsRunningTotalsUntilTheKillerStopsThePipeline() throws Exception {
        // Line i must be the running sum 0+1+…+i, for example 0, 1, 3, 6, 10, and there must be
        // more than five lines.
        List<String> lines = runToEnd("NetworkProc");
        assertTrue(lines.size() > 5, "printed " + lines);
        int total = 0;
        for (int i = 0; i < lines.size(); i++) {
            total += i;
            assertEquals(String.valueOf(total), lines.get(i), "line " + i);
        }
    }

    @Test
    void commstimePrintsEachValueOfTheRingOnceInOrder() throws Exception {
        List<String> lines = runToEnd("commstime");
        // One line for each value from 0 through 1000000, which is 1000001 lines, in increasing
        // order.
        assertEquals(1000001, lines.size());
        for (int i = 0; i <= 1000000; i++)
            assertEquals(String.valueOf(i), lines.get(i));
    }

    @Test
    void enrolledtestReleasesAllThreeFromTheBarrier() throws Exception {
        assertEquals(Arrays.asList("done sync'ing bar", "done sync'ing baz", "done sync'ing foo"),
                sorted(runToEnd("enrolledtest")));
    }

    @Test
    void enrolledtestHoldsFooAtTheBarrierUntilBarAndBazHaveSynced() throws Exception {
        // Only println(String) calls are recorded into seen; any other write goes into the unused
        // byte buffer.
        List<String> seen = new ArrayList<String>();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream(), true) {
            public void println(String line) {
                seen.add(line);
            }
        });
        try {
            // scheduler is a static field on PJProcess, so each in-process run installs its own
            // new Scheduler.
            PJProcess.scheduler = new Scheduler();
            new enrolledtest._proc$main$arT(new String[0]) {
                public synchronized void run() {
                    // barrier is null only before the first step of main, so the wrapper is put in
                    // place once, right after the step that sets the field.
                    boolean first = barrier == null;
                    super.run();
                    // main's barrier, before any child uses it, with each sync written down
                    if (first) {
                        final PJBarrier real = barrier;
                        // The wrapper passes enroll and resign straight through and records "sync"
                        // before it delegates, so each record comes before the release it may
                        // cause.
                        barrier = new PJBarrier() {
                            public void enroll(int m) {
                                real.enroll(m);
                            }

                            public void resign() {
                                real.resign();
                            }

                            public void sync(PJProcess p) {
                                seen.add("sync");
                                real.sync(p);
                            }
                        };
                    }
                }
            }.schedule();
            PJProcess.scheduler.start();
            // Waits at most ten seconds for the scheduler thread to finish.
            PJProcess.scheduler.join(10000);
        } finally {
            // Restored in finally so that a failing run does not leave the test JVM's output
            // captured.
            System.setOut(out);
        }
        // All three syncs are recorded before any "done" line, which shows that no process printed
        // before all three had synced.
        assertEquals(Arrays.asList("sync", "sync", "sync"), seen.subList(0, 3), "seen " + seen);
        assertEquals(Arrays.asList("done sync'ing bar", "done sync'ing baz", "done sync'ing foo"),
                sorted(seen.subList(3, seen.size())));
    }

    @Test
    void fortestRunsItsParRoundsThenItsLoops() throws Exception {
        // The first line comes first, and then each par round prints three lines in any order. In
        // the expected lines j is i*i and k is 2i+1, for example i = 2, j = 4, k = 5.
        List<String> lines = runToEnd("fortest");
        assertEquals("Hi from main!", lines.get(0));
        assertEquals(Arrays.asList("i = 0", "j = 0", "k = 1"), sorted(lines.subList(1, 4)));
        assertEquals(Arrays.asList("i = 1", "j = 4", "k = 3"), sorted(lines.subList(4, 7)));
        assertEquals(Arrays.asList("i = 2", "j = 9", "k = 5"), sorted(lines.subList(7, 10)));
        // After the par rounds the order is fixed: a loop over 0..4, then one over 1..5, then
        // seven do-while passes with values 0..6, each pass printing its entry line before its
        // value.
        List<String> rest = new ArrayList<String>();
        for (int n = 0; n < 5; n++)
            rest.add("i = " + n + " less that 5");
        for (int n = 1; n <= 5; n++)
            rest.add("i = " + n + " less that 5");
        for (int n = 0; n <= 6; n++) {
            rest.add("Entering a 'do-while' loop");
            rest.add("The value of i is " + n);
        }
        assertEquals(rest, lines.subList(10, lines.size()));
    }

    @Test
    void santatestAndSimplepjEndWithoutPrinting() throws Exception {
        // Both programs must exit with status 0 and print no line at all.
        assertEquals(Collections.emptyList(), runToEnd("santatest"));
        assertEquals(Collections.emptyList(), runToEnd("simplepj"));
    }

    @Test
    void simpleRunsTheProcessesMadeForIt() throws Exception {
        assertEquals(Arrays.asList("barrier third", "read again 3", "third barrier"), sorted(runToEnd("simple")));
    }

    /** Counts how often each value follows "id: " on the lines, and checks the ids. */
    static Map<Integer, Integer> countValues(List<String> lines, Pattern pattern, List<String> ids) {
        // Each line must match the pattern in full. Group 1 is the id and group 2 is the value.
        // seen keeps each distinct id once and is compared sorted against ids.
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        List<String> seen = new ArrayList<String>();
        for (String line : lines) {
            Matcher m = pattern.matcher(line);
            assertTrue(m.matches(), "unexpected line: " + line);
            if (!seen.contains(m.group(1)))
                seen.add(m.group(1));
            // Adds one for each occurrence. For example, value 7 printed by ids 1 and 2 gives
            // counts {7=2}.
            counts.merge(Integer.valueOf(m.group(2)), 1, Integer::sum);
        }
        assertEquals(ids, sorted(seen), "who printed");
        return counts;
    }

    /** Each value below the last few is counted the given number of times, and none more. */
    static void assertEachValueCounted(Map<Integer, Integer> counts, int times) {
        // Collections.max throws on an empty map, so at least one value must have been counted.
        int max = Collections.max(counts.keySet());
        assertTrue(max > 100, "only up to " + max);
        for (int v = 0; v <= max; v++) {
            int n = counts.getOrDefault(v, 0);
            assertTrue(n <= times, v + " seen " + n + " times");
            // The values within three of max may be short because the stop can cut in mid-round,
            // so they are only bounded. With max 500, the values 0..496 must be seen exactly times
            // times, and 497..500 at most that many.
            if (v < max - 3)
                assertEquals(times, n, "times " + v + " was seen");
        }
    }

    @Test
    void sharedchanReadsEveryValueOfBothWritersOnce() throws Exception {
        // Each value must be read exactly twice, and ids 1, 2 and 3 must all have printed.
        Map<Integer, Integer> counts = countValues(runFor("sharedchan", 2), Pattern.compile("([123]): (\\d+)"),
                Arrays.asList("1", "2", "3"));
        assertEachValueCounted(counts, 2);
    }

    @Test
    void sharedreadReadersTakeTurnsAndReadEachValueOnce() throws Exception {
        // The readers share the values, so each value may appear only once across ids 1 to 3.
        Map<Integer, Integer> counts = countValues(runFor("sharedread", 2), Pattern.compile("([123]): (\\d+)"),
                Arrays.asList("1", "2", "3"));
        assertEachValueCounted(counts, 1);
    }

    @Test
    void sharedwriteWritersTakeTurnsAndTheReaderReadsEachValueOnce() throws Exception {
        List<String> writes = new ArrayList<String>(), reads = new ArrayList<String>();
        // Lines that start "read = " come from the reader, and all other lines come from the
        // writers.
        for (String line : runFor("sharedwrite", 2))
            (line.startsWith("read = ") ? reads : writes).add(line);
        Map<String, Integer> next = new HashMap<String, Integer>();
        // next holds the value each writer should print next, so every writer's lines must run 0,
        // 1, 2, … in order, for example "2: 0" and then "2: 1".
        for (String line : writes) {
            String id = line.substring(0, line.indexOf(':'));
            int v = next.getOrDefault(id, 0);
            assertEquals(id + ": " + v, line, "each writer counts up from 0");
            next.put(id, v + 1);
        }
        assertEquals(Arrays.asList("1", "2", "3"), sorted(new ArrayList<String>(next.keySet())));
        // Each value must be read three times, which is one for each of the three writers. The
        // literal "read" takes the place of the id group.
        assertEachValueCounted(countValues(reads, Pattern.compile("(read) = (\\d+)"), Arrays.asList("read")), 3);
    }

    @Test
    void santaHarnessesAllSixReindeerAndSaysGoodbyeToTheElvesItGreeted() throws Exception {
        // Keeps only Santa's lines, with the "Santa: " prefix removed.
        List<String> said = new ArrayList<String>();
        for (String line : runFor("santa", 6))
            if (line.startsWith("Santa: "))
                said.add(line.substring("Santa: ".length()));
        List<String> reindeer = new ArrayList<String>();
        for (int n = 1; n <= 6; n++)
            reindeer.add("reindeer " + n);
        int deliveries = 0, consultations = 0;
        // Consumes said from the front in blocks. A reindeer block is 15 lines: ready, six harness
        // lines, "mush mush", "woah", and six unharness lines. An elf block is 9 lines: ready,
        // three greets, two consulting lines, and three goodbyes. A block cut short by the stop
        // ends the loop through break.
        while (!said.isEmpty()) {
            if (said.get(0).equals("reindeer ready")) {
                if (said.size() < 15)
                    break;
                assertEquals(reindeer, sorted(strip("harness ", said.subList(1, 7))));
                assertEquals(Arrays.asList("mush mush", "woah"), said.subList(7, 9));
                assertEquals(reindeer, sorted(strip("unharness ", said.subList(9, 15))));
                said = said.subList(15, said.size());
                deliveries++;
            } else {
                assertEquals("elves ready", said.get(0));
                if (said.size() < 9)
                    break;
                List<String> greeted = sorted(strip("greet ", said.subList(1, 4)));
                // The three greetings must name three different elves.
                assertEquals(3, new java.util.HashSet<String>(greeted).size(), "three elves: " + greeted);
                assertEquals(Arrays.asList("consulting with elves", "done consulting"), said.subList(4, 6));
                // Goodbye goes to exactly the elves that were greeted.
                assertEquals(greeted, sorted(strip("goodbye ", said.subList(6, 9))));
                said = said.subList(9, said.size());
                consultations++;
            }
        }
        // Within six seconds there must be at least one full delivery and one full consultation.
        assertTrue(deliveries > 0 && consultations > 0, deliveries + " deliveries, " + consultations + " consultations");
    }

    /** The lines without the given start, which each of them must have. */
    static List<String> strip(String start, List<String> lines) {
        // Fails on the first line that lacks start.
        List<String> rest = new ArrayList<String>();
        for (String line : lines) {
            assertTrue(line.startsWith(start), line);
            rest.add(line.substring(start.length()));
        }
        return rest;
    }

    @Test
    void sillyFooPrintsBlahWhenTheSumOfItsTwoReadsIsAboveI() throws Exception {
        // The reads sum to 3 + 4 = 7. That is above 5, so "Blah!" is printed; it is not above 7,
        // so nothing is printed.
        assertEquals("Blah!\n", runSillyCaller(5));
        assertEquals("", runSillyCaller(7));
    }

    /** The caller of the README: 3 on a, then 4 on b, to silly's _proc$foo$I$crI$crI. */
    private static String runSillyCaller(int i) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PJProcess.scheduler = new Scheduler();
            final PJChannel<Integer> a = new PJOne2OneChannel<Integer>();
            final PJChannel<Integer> b = new PJOne2OneChannel<Integer>();
            new silly._proc$foo$I$crI$crI(i, a, b).schedule();
            // The caller is a runLabel state machine. At label 0 it writes 3 on a, at label 1 it
            // writes 4 on b, and at label 2 it terminates, yielding after each write.
            new PJProcess() {
                public synchronized void run() {
                    switch (runLabel) {
                    case 1:
                        b.write(this, 4);
                        runLabel = 2; yield(); return;
                    case 2:
                        terminate(); return;
                    default:
                        a.write(this, 3);
                        runLabel = 1; yield();
                    }
                }
            }.schedule();
            PJProcess.scheduler.start();
            PJProcess.scheduler.join(10000);
        } finally {
            System.setOut(out);
        }
        // Turns the platform line separator into "\n", so the comparison with "Blah!\n" works on
        // any OS.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }
}
