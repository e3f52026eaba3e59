/*
 * Reads configuration values per key from a database table scoped to one application, caching each
 * value with an expiry. get returns a still-valid cached value, otherwise it queries and caches
 * the result again; if the query fails, including when no row matches, it returns any stale entry
 * or null. refresh empties the cache so that every key is queried again.
 */
package id.co.evnotec.common.util.general;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public class ConfigServiceDB extends ConfigService {
	
	/** LOGGER */
	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigServiceDB.class);
	private static final String QUERY_GET = "select value from configuration where app = ? and key = ?";
	private final JdbcTemplate jdbcTemplate;
	/**
	 * Minutes a cached value stays valid; a negative value keeps entries until refresh.
	 */
	private final int timeoutDelay;
	private final String app;
	private final Map<String, CacheEntity> caches;
	
	public ConfigServiceDB(DataSource dataSource, String app, int timeoutDelay) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.timeoutDelay = timeoutDelay;
		this.app = app;
		this.caches = new HashMap<String, CacheEntity>();
	}
	
	@Override
	public String get(String key) {
		Date currentDate = new Date();
		
		// check cache
		if (caches.containsKey(key)) {
			CacheEntity cacheEntity = caches.get(key);
			
			// No timeout
			if (timeoutDelay < 0) {
				return cacheEntity.getValue();
			} else {
				// still valid
				if (cacheEntity.getExpired().after(currentDate)) {
					return cacheEntity.getValue();
				}
			}
		}
		
		// get config
		try {
			String newValue = jdbcTemplate.queryForObject(QUERY_GET, String.class, app, key);
			
			// put to cache
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentDate);
			// Expiry is fetch time plus timeoutDelay minutes. For example, with 5, a value fetched
			// at 10:00 expires at 10:05; a get at 10:05 is not before that time, so it queries
			// again.
			calendar.add(Calendar.MINUTE, timeoutDelay);
			caches.put(key, new CacheEntity(newValue, calendar.getTime()));			
			return newValue;
		} catch (DataAccessException e) {
			// new request failed, then use old value
			if (caches.containsKey(key)) {
				CacheEntity cacheEntity = caches.get(key);
				return cacheEntity.getValue();
			} else {
				// no old value
				return null;
			}
		}
	}
	
	public void refresh() {
		// clear all caches
		caches.clear();
	}
	
}
