package oracle.ias.upgrade.exception;

/**
 * Stand-in for the host's upgrade exception: a checked exception with a message.
 */
public class UpgradeException
        extends Exception {

    /** Serial version of this class. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new upgrade exception.
     *
     * @param message the message
     */
    public UpgradeException(String message) {
        super(message);
    }
}
