package oracle.ias.upgrade.config.odi;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ias.upgrade.exception.UpgradeException;

/**
 * implements open tool upgrading
 *
 */
public class ODIOpenToolUpgradeItem
        extends ODIUpgradeItem {

    /** The config item name */
    private static final String CONFIG_ITEM_NAME = "ODI Upgrade";
    /** The config item */
    private static final String CONFIG_ITEM = "User's Open Tools";

    /**
     * The odiConfigUpgrade.
     */
    private ODIConfigUpgrade odiConfigUpgrade;

    /**
     * Files which are not copied by the upgrade.
     * Sorted for binary search.
     */
    private static String[] excludeFiles =
    {
    };

    static {
        // Sorting an empty array has no effect. The block only keeps the sort rule in place if
        // names are added later.
        Arrays.sort(excludeFiles);
    }

    /**
     * Gets the sorted names of the files excluded from the upgrade.
     *
     * @return the sorted excluded file names
     */
    public String[] getSortedExcludeFiles() {
        // An empty exclude list means binarySearch always returns a negative value, so every file
        // is a candidate.
        return excludeFiles;
    }

    /**
     * Instantiates a new ODIOpenToolUpgradeItem.
     *
     * @param odiConfigUpgrade reference to the ODI upgrade plugin.
     */
    public ODIOpenToolUpgradeItem(ODIConfigUpgrade odiConfigUpgrade) {
        super(CONFIG_ITEM_NAME, CONFIG_ITEM);
        setLogger(odiConfigUpgrade.getLogger());
        this.odiConfigUpgrade = odiConfigUpgrade;
    }

    /**
     * Determines whether the open tools need upgrading.
     * Returns true if at least one file has to be copied.
     *
     * @return true if the open tools need upgrading
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    public boolean isNeedUpgrade()
            throws UpgradeException {
        // Every entry is accepted; only directories are skipped later by the isFile check.
        return isNeedUpgrade(new FilenameFilter() {
                         /** file name filter. */
                         public boolean accept(File dir, String name) {
                                 return true;
                         }
        });
    }

    /**
     * Gets the folders which contain the user's open tools.
     *
     * @return the source folders.
     */
    public List<String> getSourceFolders() {
        List<String> sourceFolders = new ArrayList<String>();
        // Open tools go into the same agent drivers folder as the drivers, so a file name used by
        // both is overwritten by whichever item runs later.
        sourceFolders.add(odiConfigUpgrade.getSrcOracleHome() + "oracledi/plugins/");
        return sourceFolders;
    }

    /**
     * Gets the folder where the open tools should be put.
     *
     * @return the target folder
     */
    public String getTargetFolder() {
        return odiConfigUpgrade.getTargetAgentDriverFolder();
    }

    /**
     * Does the actual upgrade of the open tools.
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    public void doUpgrade()
            throws UpgradeException {
        // This filter must match the one in isNeedUpgrade so the check and the copy agree.
        doUpgrade(new FilenameFilter() {
                         /** file name filter. */
                         public boolean accept(File dir, String name) {
                                 return true;
                         }
        });
    }
}
