/*
 * Signs a map by sorting its entries by key, joining each key directly to its value's text,
 * appending the secret key, and returning the lowercase hex SHA-256 digest.
 */
package com.garterel.utility.sign.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapSignToolBiClubImpl implements MapSignTool {
	
	private static final Logger logger = LoggerFactory.getLogger(MapSignToolBiClubImpl.class);
	
	private String secretKey;
	
	@Override
	public String sign(Map<String, Object> rawDataMap) {
		String dataString = getDataString(rawDataMap);
		logger.trace("dataString:{}", dataString);
		// The secret key is added after the trace call, so it never appears in the log.
		dataString = dataString + secretKey;
		return DigestUtils.sha256Hex(dataString);
	}
	
	private String getDataString(Map<String, Object> rawDataMap) {
		// Sorting by natural String key order makes the result independent of the caller's map
		// ordering.
		SortedMap<String, Object> sortedMap = new TreeMap<>(rawDataMap);
		List<String> keyPair = new ArrayList<>();
		for (String key : sortedMap.keySet()) {
			// A null value adds only its key, so {b=2, a=null} joins to "ab2".
			String pair = key + StringUtils.defaultString(Objects.toString(sortedMap.get(key), null));
			keyPair.add(pair);
		}
		return StringUtils.join(keyPair.toArray(new String[0]));
	}
	
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	
}
