/*
 * Generates 2048-bit RSA key pairs through the Bouncy Castle provider and renders them as PEM
 * text, either returned as a pair or written to two files. The static block registers the provider
 * before any method runs, because makePemPair requests it by the name "BC". makePemPair2File takes
 * its keys from makePemPair. Both methods, like exportKey, wrap checked exceptions in
 * ContextedRuntimeException.
 */
package com.garterel.utility.sign.oa;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.tuple.Pair;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

public class KeyMaker {
	
	private KeyMaker() {}
	
	static {
		Security.addProvider(new BouncyCastleProvider());
	}
	
	public static void makePemPair2File(String privateKeyPemFile, String publicKeyPemFile) {
		Pair<String, String> makePemPair = KeyMaker.makePemPair();
		try {
			// The left of the pair is the private key PEM and the right is the public key PEM. PEM
			// is plain ASCII, and each call overwrites any existing file at the given path.
			FileUtils.writeStringToFile(new File(privateKeyPemFile), makePemPair.getLeft(), StandardCharsets.US_ASCII);
			FileUtils.writeStringToFile(new File(publicKeyPemFile), makePemPair.getRight(), StandardCharsets.US_ASCII);
		} catch (IOException e) {
			throw new ContextedRuntimeException(e);
		}
	}
	
	public static Pair<String, String> makePemPair() {
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "BC");
			// The modulus is 2048 bits, and the provider chooses its default public exponent.
			keyGen.initialize(2048);
			KeyPair keypair = keyGen.generateKeyPair();
			
			PrivateKey privateKey = keypair.getPrivate();
			PublicKey publicKey = keypair.getPublic();
			
			String privateKeyPem = KeyMaker.exportKey(privateKey);
			String publicKeyPem = exportKey(publicKey);
			
			try (StringWriter stringWriter = new StringWriter()) {
				try (JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter)) {
					pemWriter.writeObject(privateKey);
					pemWriter.flush();
				}
				stringWriter.flush();
				privateKeyPem = stringWriter.toString();
			}
			
			return Pair.of(privateKeyPem, publicKeyPem);
		} catch (NoSuchAlgorithmException | NoSuchProviderException | IOException e) {
			throw new ContextedRuntimeException(e);
		}
	}
	
	/**
	 * Returns the key as PEM text, including its BEGIN and END lines.
	 */
	public static String exportKey(Key key) {
		try (StringWriter stringWriter = new StringWriter()) {
			// The PEM writer is closed before the buffer is read, so all of its buffered output
			// reaches the StringWriter.
			try (JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter)) {
				pemWriter.writeObject(key);
				pemWriter.flush();
			}
			stringWriter.flush();
			return stringWriter.toString();
		} catch (IOException e) {
			throw new ContextedRuntimeException(e);
		}
	}
	
}
