package oracle.ias.upgrade.config.odi;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.upgrade.Environment;
import oracle.ias.upgrade.ResourceBundleManager;
import oracle.ias.upgrade.UpgradeProgress;
import oracle.ias.upgrade.config.ConfigUpgrade;
import oracle.ias.upgrade.config.ConfigUpgradeItem;
import oracle.ias.upgrade.exception.UpgradeException;

/**
 * Core class for ODI Agent config upgrade
 *
 */
public class ODIConfigUpgrade
        extends ConfigUpgrade {

    /**
     * The environment is read once, when the instance is built, and is used for both the target
     * and the source Oracle home.
     */
    private Environment env = Environment.getEnvironment();

    /** Logger. */
    private Logger m_logger = null;

    /**
     * This holds the progress object passed to the last doUpgrade call; it stays null until
     * doUpgrade runs.
     */
    private UpgradeProgress progress = null;

    /**
     * Instantiates a new upgrade config.
     *
     * @param pluginName the plugin name
     * @param displayName the display name
     */
    public ODIConfigUpgrade(String pluginName,
                            String displayName) {
        super(pluginName, displayName);
        // The logger comes from the superclass and is handed to every item built in
        // createUpgradeItems.
        m_logger = getLogger();
    }

    /**
     * Get Agent's drivers folder
     *
     * @return agent's folder
     */
    public String getTargetAgentDriverFolder() {
        String path = env.getOracleHome();
        // A separator is appended only when missing, so a home given as "/oh" or "/oh/" both yield
        // "/oh/oracledi/agent/drivers/".
        if (!path.endsWith("/"))
            path += "/";
        // This path always ends with "/", so callers can append a bare file name to build a target
        // path.
        path += "oracledi/agent/drivers/";
        return path;
    }

    /**
     * Returns the SrcOracleHome value for the current session.
     * If the SrcOracleHome doesn't end with "/", one is appended to the returned value.
     *
     * @return The SrcOracleHome value for the current session.
     */
    public String getSrcOracleHome() {
        String path = env.getSrcOracleHome();
        // Callers append relative folders such as "oracledi/drivers/" directly, so the trailing
        // "/" is required here.
        if (!path.endsWith("/"))
            path += "/";
        return path;
    }

    /**
     * Checks if the agent is installed, i.e. if the Agent's drivers folder exists.
     *
     * @return true, if is agent installed
     */
    public boolean isAgentInstalled() {
        // Only existence is checked; a plain file at this path would also count as installed.
        return (new File(getTargetAgentDriverFolder())).exists();
    }

    /**
     * Creates upgrade config items.
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException if something went wrong
     *             in the upgrade of configs.
     */
    @Override
    public void createUpgradeItems()
            throws UpgradeException {
        // If the target drivers folder is missing, the method fails before any item is built, and
        // m_upgradeItems is left unchanged.
        if (!isAgentInstalled()) {
            throw new UpgradeException(ResourceBundleManager.getPluginsString("ODI_FOLDER_DOES_NOT_EXIST_ERROR",
                                                                              new Object[] { getTargetAgentDriverFolder() }));
        }
        // The list is rebuilt on every call, so repeated calls never add duplicate items.
        m_upgradeItems = new ArrayList<ConfigUpgradeItem>();
        ODIDriverUpgradeItem driverUpgradeItem = new ODIDriverUpgradeItem(this);
        ODIOpenToolUpgradeItem openToolUpgradeItem = new ODIOpenToolUpgradeItem(this);
        ODIScriptUpgradeItem scriptUpgradeItem = new ODIScriptUpgradeItem(this);
        // Items are added in the order driver, open tool, script, and doUpgrade runs them in that
        // order. An item with nothing to copy is left out, so the list may be empty.
        if (driverUpgradeItem.isNeedUpgrade())
            m_upgradeItems.add(driverUpgradeItem);
        if (openToolUpgradeItem.isNeedUpgrade())
            m_upgradeItems.add(openToolUpgradeItem);
        if (scriptUpgradeItem.isNeedUpgrade())
            m_upgradeItems.add(scriptUpgradeItem);
    }

    /**
     * Upgrades all upgrade items.
     *
     * @param progress the upgrade progress
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException if something went wrong
     *             in the upgrade of the items.
     */
    @Override
    public void doUpgrade(UpgradeProgress progress)
            throws UpgradeException {
        // The parameter shadows the field, so the calls below use the argument directly.
        this.progress = progress;
        try {
            for (ConfigUpgradeItem configItem : m_upgradeItems) {
                logStartUpgradeItem(configItem.getName());
                // Progress is reported before the item runs, so a failing item has already been
                // announced.
                progress.processingConfigDoc(configItem.getName());
                ((ODIUpgradeItem)configItem).doUpgrade();
            }
        } catch (UpgradeException ex) {
            // An item failure stops the loop, and any items later in the list are not run.
            String msg = ResourceBundleManager.getPluginsString("DIPUA_UA_ERROR");
            m_logger.log(ODLLevel.ERROR, msg, ex);
            // Only ex.toString() goes into the new exception, so the original stack trace survives
            // only in the log.
            throw new UpgradeException(ex.toString());
        } catch (Throwable ex) {
            String msg = ResourceBundleManager.getPluginsString("DIPUA_UNEXPECTED_ERROR");
            m_logger.log(ODLLevel.ERROR, msg, ex);
            throw new UpgradeException(ex.toString());
        }
    }

    /**
     * Returns post upgrade instruction text for plugin.
     * If the plugin has no post upgrade actions the method
     * should return null.
     *
     * @return the post upgrade text or null if there are none
     * @throws UpgradeException if something went wrong while querying post upgrade text
     */
    @Override
    public String[] getPostUpgradeText()
            throws UpgradeException {
        // This plugin has no post-upgrade instructions.
        return null;
    }

}
