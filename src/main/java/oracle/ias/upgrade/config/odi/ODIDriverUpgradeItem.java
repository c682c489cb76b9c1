package oracle.ias.upgrade.config.odi;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ias.upgrade.exception.UpgradeException;

/**
 * implements driver upgrading
 *
 */
public class ODIDriverUpgradeItem
        extends ODIUpgradeItem {

    /** The config item name */
    private static final String CONFIG_ITEM_NAME = "ODI Upgrade";
    /** The config item */
    private static final String CONFIG_ITEM = "User's Drivers";

    /**
     * The odiConfigUpgrade.
     */
    private ODIConfigUpgrade odiConfigUpgrade;

    /**
     * Files which are not copied by the upgrade.
     * Sorted for binary search.
     */
    private static String[] excludeFiles =
    {"ess_es_server.jar", "ess_japi.jar", "HFMDriver.dll", "hspjs.jar", "log4j.jar", "odihapp_common.jar",
     "odihapp_essbase.jar", "odihapp_planning.jar", "odi_hfm.jar", "ojdbc14.jar", "snpsdb2.jar", "snpsfile.jar",
     "snpsldapo.jar", "snpsxmlo.jar", "xerces.jar"
    };

    static {
        // Binary search in ODIUpgradeItem needs ascending order. The default String order is
        // case-sensitive, so "HFMDriver.dll" sorts before the lower-case names, and matching is
        // exact and case-sensitive.
        Arrays.sort(excludeFiles);
    }

    /**
     * Gets the sorted names of the files excluded from the upgrade.
     *
     * @return the sorted excluded file names
     */
    public String[] getSortedExcludeFiles() {
        // This returns the shared static array itself, so any change to it affects every instance
        // and can break the sort order.
        return excludeFiles;
    }


    /**
     * Gets the folders which contain the user's drivers.
     *
     * @return the source folders.
     */
    public List<String> getSourceFolders() {
        List<String> sourceFolders = new ArrayList<String>();
        // Both folders are copied flat into one target folder, so a file name found in both
        // folders ends up as a single file: the copy from bin/ overwrites the one from drivers/.
        sourceFolders.add(odiConfigUpgrade.getSrcOracleHome() + "oracledi/drivers/");
        sourceFolders.add(odiConfigUpgrade.getSrcOracleHome() + "oracledi/bin/");
        return sourceFolders;
    }

    /**
     * Gets the folder where the drivers should be put.
     *
     * @return the target folder
     */
    public String getTargetFolder() {
        return odiConfigUpgrade.getTargetAgentDriverFolder();
    }

    /**
     * Instantiates a new ODIDriverUpgradeItem.
     *
     * @param odiConfigUpgrade reference to the ODI upgrade plugin.
     */
    public ODIDriverUpgradeItem(ODIConfigUpgrade odiConfigUpgrade) {
        super(CONFIG_ITEM_NAME, CONFIG_ITEM);
        setLogger(odiConfigUpgrade.getLogger());
        this.odiConfigUpgrade = odiConfigUpgrade;
    }

    /**
     * Determines whether the drivers need upgrading.
     * Returns true if at least one file has to be copied.
     *
     * @return true if the drivers need upgrading
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    public boolean isNeedUpgrade()
            throws UpgradeException {
        return isNeedUpgrade(new FilenameFilter() {
                             // The filter builds this File once, from the same text that
                             // getSourceFolders builds, so compareTo can match it against the dir
                             // passed to accept.
                             File sourceFolder = new File(odiConfigUpgrade.getSrcOracleHome() + "oracledi/bin/");
                         /** file name filter: only jars are taken from the bin folder. */
                         public boolean accept(File dir, String name) {
                             // compareTo compares abstract pathnames. The trailing "/" is dropped
                             // when a File is built, so this matches the dir built from the bin/
                             // entry.
                             if (sourceFolder.compareTo(dir) == 0) {
                                 // From bin/ only jars are taken. Every entry in drivers/ is
                                 // accepted and is filtered later by the exclude list and the
                                 // isFile check.
                                 if (name.endsWith(".jar"))
                                     return true;
                                 return false;
                             }
                             return true;
                         }
        });
    }

    /**
     * Does the actual upgrade of the drivers.
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    public void doUpgrade()
            throws UpgradeException {
        doUpgrade(new FilenameFilter() {
                  // This filter must stay identical to the one in isNeedUpgrade, or the check and
                  // the copy would select different files.
                  File sourceFolder = new File(odiConfigUpgrade.getSrcOracleHome() + "oracledi/bin/");
                         /** file name filter: only jars are taken from the bin folder. */
                         public boolean accept(File dir, String name) {
                             if (sourceFolder.compareTo(dir) == 0) {
                                 if (name.endsWith(".jar"))
                                     return true;
                                 return false;
                             }
                             return true;
                         }
        });
    }
}
