/*
 * Span that also stores a text label next to its start and end.
 */
package app.span;

public class LabeledSpan extends IntSpan {

    private final String label;

    public LabeledSpan(int start, int end, String text) {
        super(start, end);
        this.label = text;
    }
}
