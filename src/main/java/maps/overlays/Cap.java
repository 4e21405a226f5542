/*
 * A line-end cap carrying a CapType fixed at construction; RoundCap and CustomCap choose ROUND and
 * CUSTOM.
 */
package maps.overlays;

public class Cap {
    protected final CapType type;

    public Cap(CapType type) {
        this.type = type;
    }

    public CapType getType() {
        return type;
    }

    public enum CapType {
        ROUND,
        CUSTOM,
    }
}
