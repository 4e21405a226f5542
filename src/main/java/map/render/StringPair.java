/*
 * A mutable pair of public strings, both null unless supplied; SelectionHandler.handle takes one.
 */
package map.render;

public class StringPair {
    public String first = null;
    public String second = null;

    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
