/*
 * IntSpan subclass that adds no state and passes start and end straight through.
 */
package app.span;

public class Span extends IntSpan {

    public Span(int start, int end) {
        super(start, end);
    }
}
