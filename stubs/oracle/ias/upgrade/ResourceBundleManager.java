package oracle.ias.upgrade;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Stand-in for the host's message lookup: the texts of the plug-in's message bundle.
 */
public class ResourceBundleManager {

    /** The name of the plug-in's message bundle. */
    public static final String PLUGINS_BUNDLE = "oracle.ias.upgrade.config.odi.ODIMessages";

    /**
     * Gets the text of a key of the plug-in's message bundle.
     *
     * @param key the key
     * @return the text
     */
    public static String getPluginsString(String key) {
        return ResourceBundle.getBundle(PLUGINS_BUNDLE).getString(key);
    }

    /**
     * Gets the text of a key of the plug-in's message bundle, formatted with the arguments.
     *
     * @param key the key
     * @param args the arguments
     * @return the formatted text
     */
    public static String getPluginsString(String key, Object[] args) {
        return MessageFormat.format(getPluginsString(key), args);
    }
}
