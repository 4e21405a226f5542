/*
 * Extends the priority-filtered tree so each message passes through a replaceable Formatter before
 * the inherited log writes it. withFormatter swaps the formatter and returns the tree for
 * chaining.
 */
package fr.draretor.tressence.base;

import fr.draretor.tressence.common.formatter.Formatter;
import fr.draretor.tressence.common.formatter.NoTagFormatter;

public class FormatterPriorityTree extends PriorityTree {
    /**
     * Assigned during construction by a virtual call, so an override of getDefaultFormatter runs
     * before the subclass's own fields are initialized and must not depend on them.
     */
    private Formatter formatter = getDefaultFormatter();

    public FormatterPriorityTree(int minPriority) {
        super(minPriority);
    }

    protected String format(int priority, String tag, String message) {
        return formatter.format(priority, tag, message);
    }

    protected Formatter getDefaultFormatter() {
        return NoTagFormatter.INSTANCE;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, format(priority, tag, message), t);
    }

    public FormatterPriorityTree withFormatter(Formatter formatter) {
        this.formatter = formatter;
        return this;
    }
}
