package std;

/** The standard io library that the programs print with. */
public class io {
    public static void println(String s) {
        System.out.println(s);
    }

    /**
     * A long overload, so numeric results print as their decimal digits.
     */
    public static void println(long n) {
        System.out.println(n);
    }
}
