/*
 * Checks ConfigServiceDB against a fresh embedded database that holds a configuration table of
 * app, key and value rows. The tests expect each service to see only its own app's rows and to
 * give null for a missing key. They also expect it to cache values, to drop them on refresh, and
 * to treat the last constructor argument as a timeout: zero reads each time and a negative value
 * never expires. When a query fails, they expect the cached value.
 */
package id.co.evnotec.common.util.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;

public class ConfigServiceDBTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own uniquely named
	 * database, created from configuration.sql.
	 */
	private final EmbeddedDatabase database = new EmbeddedDatabaseBuilder().generateUniqueName(true)
			.addScript("configuration.sql").build();
	private final JdbcTemplate jdbc = new JdbcTemplate(database);

	private void insert(String app, String key, String value) {
		jdbc.update("insert into configuration (app, key, value) values (?, ?, ?)", app, key, value);
	}

	private void change(String value) {
		// Always targets app "app" and key "name", the row that the caching tests read.
		jdbc.update("update configuration set value = ? where app = ? and key = ?", value, "app", "name");
	}

	@After
	public void shutdown() {
		// Runs after each test so that its database does not outlive it.
		database.shutdown();
	}

	@Test
	public void eachAppGetsItsOwnValueAndMissingRowGivesNull() {
		insert("app", "name", "one");
		insert("other", "name", "two");
		assertEquals("one", new ConfigServiceDB(database, "app", 5).get("name"));
		assertEquals("two", new ConfigServiceDB(database, "other", 5).get("name"));
		assertNull(new ConfigServiceDB(database, "app", 5).get("unknown"));
	}

	@Test
	public void cachedWithinTimeoutUntilRefresh() {
		insert("app", "name", "one");
		ConfigServiceDB config = new ConfigServiceDB(database, "app", 5);
		assertEquals("one", config.get("name"));
		change("two");
		// The timeout is 5, so the value cached on the first read is expected to outlast the table
		// change.
		assertEquals("one", config.get("name"));
		config.refresh();
		assertEquals("two", config.get("name"));
	}

	@Test
	public void zeroTimeoutFetchesEachTimeAndNegativeNeverExpires() {
		insert("app", "name", "one");
		ConfigServiceDB fresh = new ConfigServiceDB(database, "app", 0);
		ConfigServiceDB forever = new ConfigServiceDB(database, "app", -1);
		assertEquals("one", fresh.get("name"));
		assertEquals("one", forever.get("name"));
		change("two");
		assertEquals("two", fresh.get("name"));
		// With a negative timeout, the value from the first read is expected even after the
		// change.
		assertEquals("one", forever.get("name"));
	}

	@Test
	public void failedQueryGivesCachedValue() {
		insert("app", "name", "one");
		ConfigServiceDB config = new ConfigServiceDB(database, "app", 0);
		assertEquals("one", config.get("name"));
		// The table is dropped, so the next lookup's query fails; with a timeout of 0 a query is
		// attempted.
		jdbc.execute("drop table configuration");
		assertEquals("one", config.get("name"));
	}

}
