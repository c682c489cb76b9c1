package oracle.ias.upgrade.config.odi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import oracle.ias.upgrade.UpgradeProgress;
import oracle.ias.upgrade.exception.UpgradeException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in as its host does, on made-up old and new Oracle homes.
 */
public class ODIConfigUpgradeTest {

    /** Holds the homes of each test. */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /** The old (source) Oracle home. */
    private File m_oldHome;

    /** The new home's agent drivers folder. */
    private File m_agentDrivers;

    /**
     * Makes the two homes and points the host's environment at them.
     *
     * @throws IOException if a folder cannot be made
     */
    @Before
    public void makeHomes() throws IOException {
        // Each test gets fresh folders from the rule, so files of one test never reach the next.
        m_oldHome = m_folder.newFolder("old");
        File newHome = m_folder.newFolder("new");
        m_agentDrivers = new File(newHome, "oracledi/agent/drivers");
        // mkdirs gives false if the folder is not made. The plug-in refuses a new home without
        // this folder, as examinesWhatToUpgrade shows.
        assertTrue(m_agentDrivers.mkdirs());
        // These properties are JVM-wide and the Environment stub reads them on each call. They
        // stay set after the test, so every test must set both here.
        System.setProperty("src.oracle.home", m_oldHome.getPath());
        System.setProperty("oracle.home", newHome.getPath());
    }

    /**
     * Writes a file of the old home, holding its own path as text.
     *
     * @param path the file's path in the old home
     * @throws IOException if the file cannot be written
     */
    private void oldFile(String path) throws IOException {
        File file = new File(m_oldHome, path);
        // The result is ignored because an earlier file may already have made the parent.
        file.getParentFile().mkdirs();
        // The path is the content, so each file's bytes differ and assertCopied can tell which
        // source was copied.
        Files.write(file.toPath(), path.getBytes());
    }

    /**
     * Runs the plug-in and counts the items that it upgrades.
     *
     * @return the number of items reported
     * @throws UpgradeException if the upgrade fails
     */
    private int upgrade() throws UpgradeException {
        // A one-element array, because the anonymous class can only capture an effectively final
        // local.
        int[] items = new int[1];
        ODIConfigUpgrade upgrade = new ODIConfigUpgrade("ODI", "ODI Agent");
        // Items must be built before doUpgrade runs them.
        upgrade.createUpgradeItems();
        upgrade.doUpgrade(new UpgradeProgress() {
            public void processingConfigDoc(String name) {
                items[0]++;
            }
        });
        return items[0];
    }

    /**
     * Asserts that the agent drivers folder holds exactly these files, with the old home's bytes.
     *
     * @param sources the files' paths in the old home
     * @throws IOException if a file cannot be read
     */
    private void assertCopied(String... sources) throws IOException {
        // This counts every entry, sub-folders too, so any file copied beyond the expected ones
        // fails here.
        assertEquals(sources.length, m_agentDrivers.list().length);
        for (String source : sources) {
            // Copies land flat under their file name, so two sources with the same name would
            // share one copy.
            File copy = new File(m_agentDrivers, new File(source).getName());
            assertArrayEquals(source.getBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    /**
     * Only the items with something to copy run, and a new home without an agent is refused.
     *
     * @throws Exception if the test fails
     */
    @Test
    public void examinesWhatToUpgrade() throws Exception {
        oldFile("oracledi/plugins/tool.jar");
        // Only plugins/ holds files, so just the open tools item reports.
        assertEquals(1, upgrade());

        File noAgent = m_folder.newFolder("noagent");
        // This outlasts the test. The next test's makeHomes sets it again.
        System.setProperty("oracle.home", noAgent.getPath());
        try {
            new ODIConfigUpgrade("ODI", "ODI Agent").createUpgradeItems();
            fail("a new home without agent drivers folder was upgraded");
        } catch (UpgradeException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(noAgent.getPath() + "/oracledi/agent/drivers/"));
        }
    }

    /**
     * Drivers come from drivers/ and the jars of bin/, less the excluded names and sub-folders.
     *
     * @throws Exception if the test fails
     */
    @Test
    public void copiesDrivers() throws Exception {
        oldFile("oracledi/drivers/mydb.jar");
        oldFile("oracledi/drivers/mydb.properties");
        oldFile("oracledi/drivers/ojdbc14.jar");
        oldFile("oracledi/drivers/sub/inner.jar");
        oldFile("oracledi/bin/extra.jar");
        oldFile("oracledi/bin/agent.sh");
        // One item covers both drivers/ and bin/. The properties file is copied, but agent.sh,
        // ojdbc14.jar and sub/ are not.
        assertEquals(1, upgrade());
        assertCopied("oracledi/drivers/mydb.jar", "oracledi/drivers/mydb.properties", "oracledi/bin/extra.jar");
    }

    /**
     * Open tools come from plugins/.
     *
     * @throws Exception if the test fails
     */
    @Test
    public void copiesOpenTools() throws Exception {
        oldFile("oracledi/plugins/tool.jar");
        oldFile("oracledi/plugins/tool.properties");
        upgrade();
        assertCopied("oracledi/plugins/tool.jar", "oracledi/plugins/tool.properties");
    }

    /**
     * Scripting engines are the jars of lib/scripting/, less the excluded names.
     *
     * @throws Exception if the test fails
     */
    @Test
    public void copiesScriptingEngines() throws Exception {
        oldFile("oracledi/lib/scripting/groovy.jar");
        oldFile("oracledi/lib/scripting/js.jar");
        oldFile("oracledi/lib/scripting/notes.txt");
        // Neither the excluded js.jar nor the non-jar notes.txt is copied.
        assertEquals(1, upgrade());
        assertCopied("oracledi/lib/scripting/groovy.jar");
    }
}
