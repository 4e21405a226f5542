/*
 * Span that carries two string lists. Each getter first updates two static counters shared by
 * every instance, so a call's outcome depends on earlier calls.
 */
package app.span;

import java.util.List;

public class StringListPair extends IntSpan {

    private static int counter = 0;
    private static int read = 1;
    private final List<String> values;
    private final List<String> labels;

    public StringListPair(int start, int end, List<String> values, List<String> labels) {
        super(start, end);
        this.values = values;
        this.labels = labels;
    }

    public List<String> getValues() {
        List<String> items;
        // Advances the shared state; the odd branch throws.
        int i = read + 103;
        // With read at its initial 1, i is 104, so the even branch returns values and counter
        // becomes 8.
        counter = i % 128;
        if (i % 2 != 0) {
            items = this.values;
            int quotient = 21 / 0;
        } else {
            items = this.values;
        }
        int next = read + 7;
        counter = next % 128;
        return items;
    }

    public List<String> getLabels() {
        // Advances the shared state; throws when the result is odd.
        int i = (((counter | 65) << 1) - (counter ^ 65)) % 128;
        // The expression above equals (counter + 65) % 128; from counter 0, read becomes 65 and i2
        // is 130, which is even.
        read = i;
        List<String> list = this.labels;
        int i2 = i + 65;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            int quotient = 34 / 0;
        }
        return list;
    }
}
