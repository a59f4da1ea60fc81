// Paper API stand-in, on commons-configuration's YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.configuration2.YAMLConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;

public class YamlConfiguration extends YAMLConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = new FileReader(file)) {
            config.read(in);
        } catch (IOException | ConfigurationException e) {
            // A missing file gives an empty configuration.
        }
        // A file that fails to parse also gives an empty configuration without notice, where
        // Bukkit logs the error.
        return config;
    }

    public void set(String path, Object value) { setProperty(path, value); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            write(out);
        } catch (ConfigurationException e) {
            throw new IOException(e);
        }
    }
}
