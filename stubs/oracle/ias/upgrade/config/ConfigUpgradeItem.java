package oracle.ias.upgrade.config;

/**
 * Stand-in for the host's config upgrade item: holds the item's name.
 */
public class ConfigUpgradeItem {

    /** The item's name. */
    private String m_name;

    /**
     * Instantiates a new config upgrade item.
     *
     * @param name the item's name
     * @param path the item's path, which the plug-in does not read back
     */
    public ConfigUpgradeItem(String name, String path) {
        m_name = name;
    }

    /**
     * Gets the item's name.
     *
     * @return the name
     */
    public String getName() {
        return m_name;
    }
}
