/*
 * Creates 2048-bit RSA key pairs and turns them into PEM text, either returned as a pair of
 * strings or written to two files. makePemPair2File calls makePemPair, which generates the keys
 * and passes each through the same StringWriter and JcaPEMWriter steps that exportKey uses. The
 * provider registered in the static block must be in place before generation, since the generator
 * is requested by the provider name "SC".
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
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;

public class KeyMaker {
  static {
    // Putting the provider at position 1 makes it the first choice for any algorithm lookup that
    // names no provider.
    Security.insertProviderAt(new BouncyCastleProvider(),1);
  }

  private KeyMaker() {
  }

  public static void makePemPair2File(String privateKeyPemFile,String publicKeyPemFile ){
    var makePemPair = KeyMaker.makePemPair();
    try {
      // PEM text is plain ASCII, so US_ASCII loses nothing; the left value is the private key and
      // goes to the first path.
      FileUtils.writeStringToFile(new File(privateKeyPemFile),makePemPair.getLeft(), StandardCharsets.US_ASCII);
      FileUtils.writeStringToFile(new File(publicKeyPemFile),makePemPair.getRight(), StandardCharsets.US_ASCII);
    } catch (IOException e) {
      // IO failures are rethrown unchecked, so callers need no checked-exception handling.
      throw new ContextedRuntimeException(e);
    }
  }
  public static Pair<String,String> makePemPair(){
    try {
      final KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "SC");
      keyGen.initialize(2048);
      final KeyPair keypair = keyGen.generateKeyPair();
      PrivateKey privateKey = keypair.getPrivate();
      PublicKey publicKey = keypair.getPublic();

      var pemPrivateKey = exportKey(privateKey);
      var pemPublicKey = exportKey(publicKey);
      try(var strWriter = new StringWriter()){
        try(var pemWriter = new JcaPEMWriter(strWriter)) {
          pemWriter.writeObject (privateKey);
          pemWriter.flush ();
        }
        strWriter.flush();
        pemPrivateKey = strWriter.toString();
      }
      // Left holds the private key PEM and right the public key PEM, the order makePemPair2File
      // relies on.
      return Pair.of(pemPrivateKey,pemPublicKey);
    } catch (NoSuchAlgorithmException | NoSuchProviderException | IOException e) {
      throw new ContextedRuntimeException(e);
    }
  }

  /**
   * Export key to a string.
   *
   * @param key Key (public or private) to export.
   * @return String with PEM.
   */
  public static String exportKey(Key key) {
    try {
      try (var strWriter = new StringWriter()) {
        // The PEM writer is closed before the StringWriter is read, so all of its buffered text
        // has reached the string.
        try (var pemWriter = new JcaPEMWriter(strWriter)) {
          pemWriter.writeObject(key);
          pemWriter.flush();
        }
        strWriter.flush();
        return strWriter.toString();
      }
    } catch (IOException e) {
      throw new ContextedRuntimeException(e);
    }
  }
}
