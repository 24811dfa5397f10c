/*
 * Parses PEM text back into JCA key objects, converting the parsed structures through one shared
 * converter bound to the "SC" provider. Each Reader overload wraps its reader in a PEMParser,
 * whose closing also closes that reader; each String overload wraps the text in a StringReader and
 * delegates.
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
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.PEMKeyPair;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter;

public class KeyReader {
  static {
    Security.insertProviderAt(new BouncyCastleProvider(),1);
  }

  private static JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider("SC");

  public static Pair<PrivateKey,PublicKey> readKeyPair(Reader reader){
    try(PEMParser pemParser = new PEMParser(reader)){
      // The first PEM object must be a key pair, as the parser returns for a traditional
      // private-key block; empty input yields null and fails with a NullPointerException below,
      // and any other object type fails the cast.
      PEMKeyPair kp = (PEMKeyPair) pemParser.readObject();

      PrivateKey privateKey = converter.getPrivateKey(kp.getPrivateKeyInfo());
      PublicKey publicKey = converter.getPublicKey (kp.getPublicKeyInfo());
      return Pair.of(privateKey,publicKey);
    }  catch (IOException e) {
      throw new ContextedRuntimeException(e);
    }
  }
  public static Pair<PrivateKey,PublicKey> readKeyPair(String pem){
    try(var strReader = new StringReader(pem)){
      return readKeyPair(strReader);
    }
  }

  public static PublicKey readPublicKey(Reader reader){
    try(PEMParser pemParser = new PEMParser(reader)){
      // The first object must be a public-key info block, such as exportKey writes for a public
      // key; anything else fails the cast.
      SubjectPublicKeyInfo keyInfo = (SubjectPublicKeyInfo) pemParser.readObject ();
      return converter.getPublicKey (keyInfo);
    } catch (IOException e) {
      throw new ContextedRuntimeException(e);
    }
  }

  public static PublicKey readPublicKey(String pem){
    try(var strReader = new StringReader(pem)){
      return readPublicKey(strReader);
    }
  }

}
