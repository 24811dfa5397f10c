package com.garterel.utility.sign.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapSignToolBiClubImplTest {
	
	@Test
	void signsSortedKeyValuePairsThenSecretKey() throws Exception {
		MapSignToolBiClubImpl impl = new MapSignToolBiClubImpl();
		impl.setSecretKey("secret");
		MapSignTool tool = impl;
		
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("b", 2);
		map.put("a", "x");
		Map<String, Object> reordered = new LinkedHashMap<>();
		reordered.put("a", "x");
		reordered.put("b", 2);
		
		byte[] digest = MessageDigest.getInstance("SHA-256").digest("axb2secret".getBytes(StandardCharsets.UTF_8));
		assertEquals(HexFormat.of().formatHex(digest), tool.sign(map));
		assertEquals(tool.sign(map), tool.sign(reordered));
		
		map.put("a", null);
		digest = MessageDigest.getInstance("SHA-256").digest("ab2secret".getBytes(StandardCharsets.UTF_8));
		assertEquals(HexFormat.of().formatHex(digest), tool.sign(map));
	}
	
}
