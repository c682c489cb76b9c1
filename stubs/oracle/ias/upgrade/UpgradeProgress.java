package oracle.ias.upgrade;

/**
 * Stand-in for the host's progress report: one line on standard output for each step.
 */
public class UpgradeProgress {

    /**
     * Reports that a config item is being processed.
     *
     * @param name the item's name
     */
    public void processingConfigDoc(String name) {
        System.out.println("Processing " + name);
    }
}
