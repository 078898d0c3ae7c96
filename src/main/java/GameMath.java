/**
 * Fixed-point arithmetic with 12 fraction bits, so squares of offsets of a few hundred pixels
 * still fit in an int.
 */
final class GameMath {
    private static final int FRACTION_BITS = 12;

    static int toFixed(int value) {
        return value << FRACTION_BITS;
    }

    /**
     * Rounds to the nearest whole number: 17.9985 gives 18.
     */
    static int toInt(int fixed) {
        return (fixed + (1 << (FRACTION_BITS - 1))) >> FRACTION_BITS;
    }

    static int add(int a, int b) {
        return a + b;
    }

    static int multiply(int a, int b) {
        return (int) (((long) a * b) >> FRACTION_BITS);
    }

    static int divide(int a, int b) {
        return (int) (((long) a << FRACTION_BITS) / b);
    }

    /**
     * The square root of a non-negative fixed-point value, by Newton's method on integers.
     */
    static int sqrt(int fixed) {
        long n = (long) fixed << FRACTION_BITS;
        if (n <= 0) {
            return 0;
        }
        long root = n;
        long next = (root + 1) / 2;
        while (next < root) {
            root = next;
            next = (root + n / root) / 2;
        }
        return (int) root;
    }
}
