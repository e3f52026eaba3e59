/*
 * Immutable pair of a cached configuration value and the time it stops being valid, stored per key
 * by ConfigServiceDB.
 */
package id.co.evnotec.common.util.general;

import java.io.Serializable;
import java.util.Date;

class CacheEntity implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 188637830311946481L;
	private final String value;
	private final Date expired;
	
	CacheEntity(String value, Date expired) {
		this.value = value;
		this.expired = expired;
	}
	
	public String getValue() {
		return value;
	}
	
	public Date getExpired() {
		return expired;
	}
	
}
