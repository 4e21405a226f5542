/*
 * Filters log messages by matching the whole tag against a regular expression, ignoring priority.
 */
package fr.draretor.tressence.common.filters;

import java.util.regex.Pattern;

public class TagFilter implements Filter {
    private final Pattern pattern;
    private final String tagRegex;

    /**
     * Keeps the source string of an already compiled pattern so both fields stay in step.
     */
    public TagFilter(Pattern pattern) {
        this.pattern = pattern;
        this.tagRegex = pattern.pattern();
    }

    /**
     * Compiling here throws PatternSyntaxException for an invalid regex.
     */
    public TagFilter(String tagRegex) {
        this.tagRegex = tagRegex;
        this.pattern = Pattern.compile(tagRegex);
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getTagRegex() {
        return tagRegex;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // matches requires the entire tag to fit: regex "Net" rejects tag "NetClient", while
        // "Net.*" accepts it.
        return pattern.matcher(tag).matches();
    }

    @Override
    public boolean skipLog(int priority, String tag, String message, Throwable t) {
        // The exact negation of isLoggable.
        return !pattern.matcher(tag).matches();
    }
}
