/*
 * Serves configuration values from a string-keyed map that setProperties replaces whole; unknown
 * keys yield null.
 */
package id.co.evnotec.common.util.general;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigService {
	
	/** LOGGER */
	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigService.class);
	/**
	 * Volatile so that a map swapped in by another thread is seen by later get calls.
	 */
	public volatile Map<String, String> propertiesMap = new HashMap<String, String>();
	
	public String get(String key) {
		String result = propertiesMap.get(key);
		LOGGER.info("get from config: " + result);
		return result;
	}
	
	public void setProperties(Map<String, String> properties) {
		LOGGER.info("properties updated");
		this.propertiesMap = properties;
	}
	
}
