/*
 * Loads configuration from a properties file and reloads it whenever a file monitor reports that
 * the file changed. The constructor registers this object as a listener on an observer of the
 * working directory, starts the monitor's polling thread, then loads the file once directly. Each
 * load parses the file into a fresh string map and swaps it in through setProperties; a read
 * failure is logged and the previous map is kept.
 */
package id.co.evnotec.common.util.general;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigServiceFile extends ConfigService implements FileAlterationListener {

	/** logger **/
	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigServiceFile.class);
	
	public ConfigServiceFile(String file) throws Exception {
		File directory = new File(".");
        // Matches entries of the working directory whose name equals the argument exactly.
        IOFileFilter files = FileFilterUtils.and(FileFilterUtils.nameFileFilter(file));
        FileAlterationObserver fao = new FileAlterationObserver(directory, files);

        fao.addListener(this);

        FileAlterationMonitor monitor = new FileAlterationMonitor();
        monitor.addObserver(fao);
        monitor.start();
        
        LOGGER.debug("started");
        
        // The monitor only reports changes made after start, so the initial contents are loaded
        // here; a missing file is logged and leaves the map empty.
        onFileChange(new File(file));
	}

	@Override
	public void onDirectoryChange(File directory) {
		LOGGER.debug("monitor directory changed");
	}

	@Override
	public void onDirectoryCreate(File directory) {
		LOGGER.debug("monitor directory created");
	}

	@Override
	public void onDirectoryDelete(File directory) {
		LOGGER.debug("monitor directory deleted");
	}

	@Override
	public void onFileChange(File file) {
		LOGGER.debug("monitor file changed");
		
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			Properties prop = new Properties();
			prop.load(in);
			
			Map<String, String> mapProperties = new HashMap<String, String>();
			for (Map.Entry<Object, Object> entry: prop.entrySet()) {
				mapProperties.put((String) entry.getKey(), (String) entry.getValue());
			}
			setProperties(mapProperties);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFileCreate(File file) {
		LOGGER.debug("monitor file created");
	}

	@Override
	public void onFileDelete(File file) {
		LOGGER.debug("monitor file deleted");
	}

	@Override
	public void onStart(FileAlterationObserver observer) {
	}

	@Override
	public void onStop(FileAlterationObserver observer) {
	}

}
