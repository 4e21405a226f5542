package com.solraria.kaas.logging;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static logging front end: each call goes to every registered Tree whose level is at or below the
 * call's level.
 */
@Keep
public class Plop {

    /**
     * Android's log rejects tags longer than 23 characters on older API levels, so longer tags are
     * cut.
     */
    private static final int MAX_TAG_LENGTH = 23;
    /**
     * Strips trailing anonymous-class suffixes, e.g. "a.Foo$1$2" becomes "a.Foo".
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");
    /**
     * The greedy ".*" makes this capture the segment between the last two "$" signs, e.g.
     * "a.Outer$Inner$Deep" gives "Inner".
     */
    private static final Pattern LAMBDA_CLASS = Pattern.compile(".*\\$(.*?)\\$");
    /**
     * Registration and tag() lock this list; the logging methods iterate it without the lock.
     */
    private static final List<Tree> TREES = new CopyOnWriteArrayList<Tree>();

    /**
     * The enum Level.
     */
    public enum Level {
        /**
         * Verbose level.
         */
        VERBOSE(0),
        /**
         * Debug level.
         */
        DEBUG(1),
        /**
         * Info level.
         */
        INFO(2),
        /**
         * Warn level.
         */
        WARN(3),
        /**
         * Error level.
         */
        ERROR(4),
        /**
         * None level.
         */
        NONE(1000),
        ;

        /**
         * A call passes only when the tree's value is at most the call's value, so this order
         * matters; NONE (1000) exceeds all of them and silences a tree.
         */
        private int value;

        Level(int i) {
            this.value = i;
        }
    }

    /**
     * The type Tree.
     */
    public static class Tree {

        /**
         * Frame 0 is getTag, frame 1 the Plop method, frame 2 its caller, whose class becomes the
         * tag.
         */
        private static final int DEFAULT_CALL_STACK_INDEX = 2;
        private final Level level;
        /**
         * Per thread, and cleared by the first getTag on that thread, so an explicit tag applies
         * to one message per tree.
         */
        final ThreadLocal<String> explicitTag = new ThreadLocal<String>();
        private final int callStackIndex;
        private final Logger logger;

        /**
         * Instantiates a new Tree.
         *
         * @param level  the level
         * @param logger the logger
         */
        public Tree(Level level, Logger logger) {
            this(level, logger, DEFAULT_CALL_STACK_INDEX);
        }

        /**
         * Instantiates a new Tree.
         *
         * @param level          the level
         * @param logger         the logger
         * @param callStackIndex the call stack index
         */
        public Tree(Level level, Logger logger, int callStackIndex) {
            this.logger = logger;
            this.level = level;
            this.callStackIndex = callStackIndex;
        }

        /**
         * getTag runs only for trees whose level passes; the logging methods clear the explicit
         * tag of a filtered-out tree.
         */
        String getTag() {
            String tag = explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
                return tag;
            }
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // Throws rather than index past the array when the stack is shorter than expected.
            if (stackTrace.length <= callStackIndex) {
                throw new IllegalStateException(
                        "Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }
            return createStackElementTag(stackTrace[callStackIndex]);
        }
    }

    /**
     * Adds trees.
     *
     * @param trees the trees
     */
    public static void addTrees(List<Tree> trees) {
        synchronized (TREES) {
            TREES.addAll(trees);
        }
    }

    /**
     * Adds a tree.
     *
     * @param tree the tree
     */
    public static void addTree(Tree tree) {
        synchronized (TREES) {
            TREES.add(tree);
        }
    }

    /**
     * Clean up trees
     */
    public static void cleanTrees() {
        synchronized (TREES) {
            TREES.clear();
        }
    }

    /**
     * Set tag for next logging operation.
     *
     * @param tag the tag
     */
    public static void tag(String tag) {
        // Sets the tag for the calling thread only, on trees registered now; trees added later do
        // not get it.
        synchronized (TREES) {
            for (Tree tree : TREES) {
                tree.explicitTag.set(tag);
            }
        }
    }

    private static String createStackElementTag(StackTraceElement element) {
        // e.g. "com.x.Foo$1" becomes "Foo".
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        m = LAMBDA_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.group(1);
        }
        // lastIndexOf returns -1 for a name with no dot, so the whole string is kept.
        tag = tag.substring(tag.lastIndexOf('.') + 1);
        if (tag.length() > MAX_TAG_LENGTH) {
            return tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

    /**
     * Debug.
     *
     * @param message the message
     */
    public static void d(String message) {
        // A one-argument call picks this overload, not the varargs one, and sends no format
        // arguments.
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.DEBUG.value) {
                tree.logger.d(tree.getTag(), message);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Error.
     *
     * @param message the message
     * @param args    the args
     */
    public static void e(String message, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.e(tree.getTag(), message, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Info.
     *
     * @param message the message
     */
    public static void i(String message) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.INFO.value) {
                tree.logger.i(tree.getTag(), message);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Verbose.
     *
     * @param message the message
     * @param args    the args
     */
    public static void v(String message, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.VERBOSE.value) {
                tree.logger.v(tree.getTag(), message, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Warn.
     *
     * @param message the message
     * @param args    the args
     */
    public static void w(String message, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.WARN.value) {
                tree.logger.w(tree.getTag(), message, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Wtf.
     *
     * @param message the message
     * @param args    the args
     */
    public static void wtf(String message, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            // wtf is filtered at ERROR level, the same as e.
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.wtf(tree.getTag(), message, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Debug.
     *
     * @param message the message
     * @param format  the format
     */
    public static void d(String message, Object... format) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.DEBUG.value) {
                tree.logger.d(tree.getTag(), message, format);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Error.
     *
     * @param t      the t
     * @param format the format
     * @param args   the args
     */
    public static void e(Throwable t, String format, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.e(tree.getTag(), t, format, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Info.
     *
     * @param message the message
     * @param args    the args
     */
    public static void i(String message, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.INFO.value) {
                tree.logger.i(tree.getTag(), message, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Verbose.
     *
     * @param t      the t
     * @param format the format
     * @param args   the args
     */
    public static void v(Throwable t, String format, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.VERBOSE.value) {
                tree.logger.v(tree.getTag(), t, format, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Warn.
     *
     * @param t      the t
     * @param format the format
     * @param args   the args
     */
    public static void w(Throwable t, String format, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.WARN.value) {
                tree.logger.w(tree.getTag(), t, format, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Wtf.
     *
     * @param t      the t
     * @param format the format
     * @param args   the args
     */
    public static void wtf(Throwable t, String format, Object... args) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.wtf(tree.getTag(), t, format, args);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Error.
     *
     * @param t the t
     */
    public static void e(Throwable t) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.e(tree.getTag(), t);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Verbose.
     *
     * @param t the t
     */
    public static void v(Throwable t) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.VERBOSE.value) {
                tree.logger.v(tree.getTag(), t);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Warn.
     *
     * @param t the t
     */
    public static void w(Throwable t) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.WARN.value) {
                tree.logger.w(tree.getTag(), t);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Warn.
     *
     * @param t       the t
     * @param message the message
     */
    public static void w(Throwable t, String message) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.WARN.value) {
                tree.logger.w(tree.getTag(), t, message);
            } else {
                tree.explicitTag.remove();
            }
        }
    }

    /**
     * Wtf.
     *
     * @param t the t
     */
    public static void wtf(Throwable t) {
        if(TREES.isEmpty()) return;
        for (Tree tree : TREES) {
            if (tree.level.value <= Level.ERROR.value) {
                tree.logger.wtf(tree.getTag(), t);
            } else {
                tree.explicitTag.remove();
            }
        }
    }
}
