package app.span;

/**
 * Holds a start and end bound that never change after construction; no ordering between them is
 * checked.
 */
public class IntSpan {

    private static int counter = 0;
    private static int MAX_VALUE = 1;
    private final int start;
    private final int end;

    public IntSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        // Advances the shared state and throws when the new value is even.
        int value = counter + 15;
        MAX_VALUE = value % 128;
        if (value % 2 == 0) {
            throw null;
        }
        return end;
    }
}
