package oracle.ias.upgrade;

import oracle.ias.upgrade.config.odi.ODIConfigUpgrade;
import oracle.ias.upgrade.exception.UpgradeException;

/**
 * Example that plays the host program's part: it runs the plug-in on an old and a new Oracle home.
 */
public class UpgradeExample {

    /**
     * Runs the plug-in.
     *
     * @param args the old (source) Oracle home and the new Oracle home
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: UpgradeExample OLD_ORACLE_HOME NEW_ORACLE_HOME");
            System.exit(2);
        }
        System.setProperty("src.oracle.home", args[0]);
        System.setProperty("oracle.home", args[1]);
        try {
            ODIConfigUpgrade upgrade = new ODIConfigUpgrade("ODI", "ODI Agent");
            upgrade.createUpgradeItems();
            upgrade.doUpgrade(new UpgradeProgress());
            String[] text = upgrade.getPostUpgradeText();
            if (text == null) {
                System.out.println("No post-upgrade instructions.");
            } else {
                for (String line : text) {
                    System.out.println(line);
                }
            }
        } catch (UpgradeException ex) {
            System.err.println(ex.getMessage());
            System.exit(1);
        }
    }
}
