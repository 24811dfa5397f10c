/*
 * Parses PEM text back into Java key objects with Bouncy Castle, either a full key pair or a lone
 * public key. The static block registers the provider and builds one shared converter bound to
 * "BC" that every method uses. The String overloads wrap the text in a StringReader and delegate
 * to the Reader versions. Each Reader version reads only the first PEM object and rethrows
 * IOException as ContextedRuntimeException.
 */
package com.garterel.utility.sign.oa;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.tuple.Pair;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * 
 * 將 String pem 裝成 Key 工具
 *
 */
public class KeyReader {
	
	private static JcaPEMKeyConverter converter;
	
	static {
		Security.addProvider(new BouncyCastleProvider());
		KeyReader.converter = new JcaPEMKeyConverter().setProvider("BC");
	}
	
	/**
	 * @param reader
	 * @return
	 *         Pair[0]:privateKey
	 *         Pair[1]:publicKey
	 */
	public static Pair<PrivateKey, PublicKey> readKeyPair(Reader reader) {
		try (PEMParser pemParser = new PEMParser(reader)) {
			// PEMParser returns null on empty input, and any other object type fails this cast.
			// The text must therefore begin with a block that parses to a key pair.
			PEMKeyPair keyPair = (PEMKeyPair) pemParser.readObject();
			PrivateKey privateKey = KeyReader.converter.getPrivateKey(keyPair.getPrivateKeyInfo());
			PublicKey publicKey = KeyReader.converter.getPublicKey(keyPair.getPublicKeyInfo());
			return Pair.of(privateKey, publicKey);
		} catch (IOException e) {
			throw new ContextedRuntimeException(e);
		}
	}
	
	public static Pair<PrivateKey, PublicKey> readKeyPair(String keyPairPemString) {
		try (StringReader stringReader = new StringReader(keyPairPemString)) {
			return readKeyPair(stringReader);
		}
	}
	
	/**
	 * @param reader
	 * @return
	 *         publicKey
	 */
	public static PublicKey readPublicKey(Reader reader) {
		try (PEMParser pemParser = new PEMParser(reader)) {
			// A "PUBLIC KEY" block parses to SubjectPublicKeyInfo. Any other first block fails
			// this cast with ClassCastException.
			SubjectPublicKeyInfo keyInfo = (SubjectPublicKeyInfo) pemParser.readObject();
			return KeyReader.converter.getPublicKey(keyInfo);
		} catch (IOException e) {
			throw new ContextedRuntimeException(e);
		}
	}
	
	public static PublicKey readPublicKey(String publicKeyPemString) {
		try (StringReader stringReader = new StringReader(publicKeyPemString)) {
			return readPublicKey(stringReader);
		}
	}
	
}
