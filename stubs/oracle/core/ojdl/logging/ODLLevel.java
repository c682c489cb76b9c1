package oracle.core.ojdl.logging;

import java.util.logging.Level;

/**
 * Stand-in for the host's logging levels: only the levels that the plug-in logs at.
 */
public class ODLLevel
        extends Level {

    /** Detail for tracing, below INFO. */
    public static final ODLLevel TRACE = new ODLLevel("TRACE", Level.FINE.intValue());

    /** A problem that the upgrade goes on past. */
    public static final ODLLevel WARNING = new ODLLevel("WARNING", Level.WARNING.intValue());

    /** A problem that stops the upgrade. */
    public static final ODLLevel ERROR = new ODLLevel("ERROR", Level.SEVERE.intValue());

    /**
     * Instantiates a new level.
     *
     * @param name the level's name
     * @param value the level's value
     */
    protected ODLLevel(String name, int value) {
        super(name, value);
    }
}
