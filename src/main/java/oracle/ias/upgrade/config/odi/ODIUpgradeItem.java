package oracle.ias.upgrade.config.odi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.upgrade.config.ConfigUpgradeItem;
import oracle.ias.upgrade.exception.UpgradeException;

/**
 * This is the base class for items that copy files, one folder level deep, from source folders
 * into one target folder, skipping names that are excluded.
 */
public abstract class ODIUpgradeItem
        extends ConfigUpgradeItem {

    /**
     * Logger for the upgrade item, set by the subclass.
     */
    protected Logger logger = null;

    /**
     * Instantiates a new upgrade item.
     *
     * @param name the name
     * @param path the path
     */
    public ODIUpgradeItem(String name,
                              String path) {
        super(name, path);
    }

    /**
     * Sets the logger.
     *
     * @param logger the new logger
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Gets the folders which contain the files to copy.
     *
     * @return the source folders.
     */
    abstract public List<String> getSourceFolders();

    /**
     * Gets the folder where the files should be put.
     *
     * @return the target folder
     */
    abstract public String getTargetFolder();

    /**
     * Gets the sorted names of the files excluded from the upgrade.
     *
     * @return the sorted excluded file names
     */
    abstract public String[] getSortedExcludeFiles();

    /**
     * Does the actual upgrade of the item.
     *
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    abstract public void doUpgrade()
            throws UpgradeException;

    /**
     * Copies the accepted, not excluded files of the source folders to the target folder.
     *
     * @param filter the filter for the files of the source folders
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    protected void doUpgrade(FilenameFilter filter)
            throws UpgradeException {
        List<String> sourceDirs = getSourceFolders();
        String targetDir = getTargetFolder();
        // This call and the next are not guarded against null, unlike the later calls, so a logger
        // must be set before doUpgrade runs.
        logger.log(ODLLevel.TRACE, "Target folder: " + targetDir);
        for (String sourceDir : sourceDirs) {
            logger.log(ODLLevel.TRACE, "Sourcer folder: " + sourceDir);
            File file_source = new File(sourceDir);
            if (file_source.exists() && file_source.isDirectory()) {
                // list() returns bare names, so sourceDir must end with "/" for the concatenations
                // below to work.
                String files[] = file_source.list(filter);
                if (files != null)
                    for (String file : files) {
                        if (logger != null)
                            logger.log(ODLLevel.TRACE, "File: " + file);
                        // The exclude list must be sorted, or binarySearch may miss a name. A
                        // negative result means the name is not excluded.
                        if ((Arrays.binarySearch(getSortedExcludeFiles(),
                                                 file) < 0) &&
                            (new File(sourceDir + file)).isFile())
                            try {
                                if (logger != null)
                                    logger.log(ODLLevel.TRACE, "Coping: " + file);
                                // An existing target file is overwritten.
                                copyFile(sourceDir + file, targetDir + file);
                            } catch (IOException e) {
                                if (logger != null)
                                    logger.log(ODLLevel.WARNING, "ODI_FILE_DID_NOT_COPY", e);
                            }
                    }
            } else {
                if (logger != null)
                    logger.log(ODLLevel.WARNING, "ODI_FOLDER_DOES_NOT_EXIST", new Object[] { sourceDir });
            }
        }
    }

    /**
     * Determines whether the item needs upgrading.
     *
     * @return true if the item needs upgrading
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    abstract public boolean isNeedUpgrade()
            throws UpgradeException;

    /**
     * Determines whether at least one accepted, not excluded file
     * of the source folders has to be copied.
     *
     * @param filter the filter for the files of the source folders
     * @return true if the item needs upgrading
     * @throws oracle.ias.upgrade.exception.UpgradeException containing any upgrade exception
     */
    protected boolean isNeedUpgrade(FilenameFilter filter)
            throws UpgradeException {
        // This must apply the same tests as doUpgrade, or a folder could be judged to need no
        // upgrade while doUpgrade would copy files from it.
        List<String> sourceDirs = getSourceFolders();
        for (String sourceDir : sourceDirs) {
            File file_source = new File(sourceDir);
            if (file_source.exists() && file_source.isDirectory()) {
                String files[] = file_source.list(filter);
                if (files != null)
                    for (String file : files) {
                        if (logger != null)
                            logger.log(ODLLevel.TRACE, "File: " + file);
                        if ((Arrays.binarySearch(getSortedExcludeFiles(),
                                                 file) < 0) &&
                            (new File(sourceDir + file)).isFile()) {
                            // The method stops at the first file that qualifies, so later files
                            // are not logged.
                            return true;
                        }
                    }
            } else {
                // A missing source folder only logs a warning; if no folder exists, the result is
                // false.
                if (logger != null)
                    logger.log(ODLLevel.WARNING, "ODI_FOLDER_DOES_NOT_EXIST", new Object[] { sourceDir });
            }
        }
        return false;
    }

    /**
     * Copies a file.
     *
     * @param sourceFile the full path of the file to copy
     * @param targetFile the full path of the copy
     * @throws IOException if the file cannot be read or written
     */
    protected void copyFile(String sourceFile, String targetFile)
            throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file. Because the loop tests for a value above 0, it also
            // stops if a read returns 0 before the end.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

}
