package oracle.ias.upgrade;

/**
 * Stand-in for the host's upgrade environment: the new Oracle home and the home upgraded from,
 * read from the system properties oracle.home and src.oracle.home each time they are asked for.
 */
public class Environment {

    /** The one environment of this run. */
    private static final Environment m_environment = new Environment();

    /**
     * Gets the environment of this run.
     *
     * @return the environment
     */
    public static Environment getEnvironment() {
        return m_environment;
    }

    /**
     * Gets the new Oracle home.
     *
     * @return the value of the system property oracle.home
     */
    public String getOracleHome() {
        return System.getProperty("oracle.home");
    }

    /**
     * Gets the Oracle home upgraded from.
     *
     * @return the value of the system property src.oracle.home
     */
    public String getSrcOracleHome() {
        return System.getProperty("src.oracle.home");
    }
}
