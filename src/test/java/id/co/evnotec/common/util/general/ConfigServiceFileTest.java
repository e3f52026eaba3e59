/*
 * Checks that ConfigServiceFile loads a properties file as soon as it is built, and picks up later
 * edits to that file. A missing file is expected to give null.
 */
package id.co.evnotec.common.util.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class ConfigServiceFileTest {

	/**
	 * A relative name, so the file is written to, and deleted from, the working directory.
	 */
	private static final String FILE = "config-service-file-test.properties";

	private static void write(String text) throws IOException {
		FileWriter writer = new FileWriter(FILE);
		writer.write(text);
		writer.close();
	}

	@After
	public void deleteFile() {
		new File(FILE).delete();
	}

	@Test
	public void loadsAtOnceAndReloadsWhenTheFileChanges() throws Exception {
		write("name=one\n");
		ConfigServiceFile config = new ConfigServiceFile(FILE);
		assertEquals("one", config.get("name"));

		write("name=three\n");
		// The reload comes some time after the write, so the test polls every 200 ms for up to
		// 30000 ms before asserting.
		long end = System.currentTimeMillis() + 30000;
		while ("one".equals(config.get("name")) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals("three", config.get("name"));
	}

	@Test
	public void missingFileGivesNull() throws Exception {
		assertNull(new ConfigServiceFile("no-such-file.properties").get("name"));
	}

}
