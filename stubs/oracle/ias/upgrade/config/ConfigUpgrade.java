package oracle.ias.upgrade.config;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ias.upgrade.ResourceBundleManager;
import oracle.ias.upgrade.UpgradeProgress;
import oracle.ias.upgrade.exception.UpgradeException;

/**
 * Stand-in for the host's base of config upgrade plug-ins: holds the plug-in's items and its
 * logger, which carries the plug-in's message bundle.
 */
public abstract class ConfigUpgrade {

    /** The items to upgrade, built by createUpgradeItems. */
    protected List<ConfigUpgradeItem> m_upgradeItems;

    /** The plug-in's logger. */
    private Logger m_logger;

    /**
     * Instantiates a new config upgrade plug-in.
     *
     * @param pluginName the plug-in's name, which names its logger
     * @param displayName the plug-in's display name
     */
    public ConfigUpgrade(String pluginName, String displayName) {
        m_logger = Logger.getLogger(pluginName, ResourceBundleManager.PLUGINS_BUNDLE);
    }

    /**
     * Gets the plug-in's logger.
     *
     * @return the logger
     */
    public Logger getLogger() {
        return m_logger;
    }

    /**
     * Logs that an upgrade item starts.
     *
     * @param name the item's name
     */
    public void logStartUpgradeItem(String name) {
        m_logger.log(Level.INFO, "Starting upgrade item {0}", name);
    }

    /**
     * Creates the items to upgrade.
     *
     * @throws UpgradeException if the items cannot be created
     */
    public abstract void createUpgradeItems()
            throws UpgradeException;

    /**
     * Upgrades the items.
     *
     * @param progress the progress report
     * @throws UpgradeException if the upgrade fails
     */
    public abstract void doUpgrade(UpgradeProgress progress)
            throws UpgradeException;

    /**
     * Gets the instructions to follow after the upgrade.
     *
     * @return the lines of text, or null if there are none
     * @throws UpgradeException if the text cannot be had
     */
    public abstract String[] getPostUpgradeText()
            throws UpgradeException;
}
