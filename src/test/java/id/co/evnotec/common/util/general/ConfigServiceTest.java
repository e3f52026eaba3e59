/*
 * Checks that ConfigService reads through the map given to setProperties: a key put into the
 * caller's map after the call is visible to get.
 */
package id.co.evnotec.common.util.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigServiceTest {

	@Test
	public void getReadsTheCallersMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "one");
		ConfigService config = new ConfigService();
		config.setProperties(map);
		assertEquals("one", config.get("name"));
		assertNull(config.get("unknown"));
		map.put("name", "two");
		assertEquals("two", config.get("name"));
	}

}
