package oracle.ias.upgrade.config.odi;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ias.upgrade.exception.UpgradeException;

/**
 * implements scripting engine upgrading
 *
 */
public class ODIScriptUpgradeItem
        extends ODIUpgradeItem {

    /** The config item name */
    private static final String CONFIG_ITEM_NAME = "ODI Upgrade";
    /** The config item */
    private static final String CONFIG_ITEM = "User's Scripting Engines";

    /**
     * The odiConfigUpgrade.
     */
    protected ODIConfigUpgrade odiConfigUpgrade;

    /**
     * Files which are not copied by the upgrade.
     * Sorted for binary search.
     */
    private static String[] excludeFiles =
    {"bsf.jar", "bsh-1.2b7.jar", "js.jar", "jython.jar"};

    static {
        // These are excluded by exact name, so "bsh-1.2b7.jar" is skipped but another bsh version
        // would be copied.
        Arrays.sort(excludeFiles);
    }

    /**
     * Gets the sorted names of the files excluded from the upgrade.
     *
     * @return the sorted excluded file names
     */
    public String[] getSortedExcludeFiles() {
        // Binary search relies on the sort done in the static block above.
        return excludeFiles;
    }

    /**
     * Instantiates a new ODIScriptUpgradeItem.
     *
     * @param odiConfigUpgrade reference to the ODI upgrade plugin.
     */
    public ODIScriptUpgradeItem(ODIConfigUpgrade odiConfigUpgrade) {
        super(CONFIG_ITEM_NAME, CONFIG_ITEM);
        setLogger(odiConfigUpgrade.getLogger());
        this.odiConfigUpgrade = odiConfigUpgrade;
    }

    /**
     * Determines whether the scripting engines need upgrading.
     * Returns true if at least one file has to be copied.
     *
     * @return true if the scripting engines need upgrading
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    @Override
    public boolean isNeedUpgrade()
            throws UpgradeException {
        // Only names ending in ".jar" count; the check is case-sensitive, so "X.JAR" is ignored.
        return isNeedUpgrade(new FilenameFilter() {
                         /** file name filter. */
                         public boolean accept(File dir, String name) {
                                 return (name.endsWith(".jar"));
                         }
        });
    }

    /**
     * Gets the folders which contain the user's scripting engines.
     *
     * @return the source folders.
     */
    @Override
    public List<String> getSourceFolders() {
        List<String> sourceFolders = new ArrayList<String>();
        // Scripting engines also land in the agent drivers folder.
        sourceFolders.add(odiConfigUpgrade.getSrcOracleHome() + "oracledi/lib/scripting/");
        return sourceFolders;
    }

    /**
     * Gets the folder where the scripting engines should be put.
     *
     * @return the target folder
     */
    @Override
    public String getTargetFolder() {
        return odiConfigUpgrade.getTargetAgentDriverFolder();
    }

    /**
     * Does the actual upgrade of the scripting engines.
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    @Override
    public void doUpgrade()
            throws UpgradeException {
        // This filter must match the one in isNeedUpgrade.
        doUpgrade(new FilenameFilter() {
                         /** file name filter. */
                         public boolean accept(File dir, String name) {
                                 return (name.endsWith(".jar"));
                         }
        });
    }
}
