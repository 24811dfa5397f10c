package com.garterel.utility.sign.oa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class KeyReaderTest {
	
	@Test
	void readsKeyPairWhosePublicKeyMatchesThePublicPem() {
		Pair<String, String> pems = KeyMaker.makePemPair();
		PublicKey publicKey = KeyReader.readPublicKey(pems.getRight());
		Pair<PrivateKey, PublicKey> fromString = KeyReader.readKeyPair(pems.getLeft());
		Pair<PrivateKey, PublicKey> fromReader = KeyReader.readKeyPair(new StringReader(pems.getLeft()));
		assertEquals(publicKey, fromString.getRight());
		assertEquals(publicKey, fromReader.getRight());
		assertEquals(fromString.getLeft(), fromReader.getLeft());
	}
	
}
