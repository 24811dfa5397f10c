/*
 * Signs and verifies bytes with SHA256withRSA, with wrappers that encode the signature as hex and
 * string content as UTF-8. The hex and UTF-8 wrappers delegate down to sign and verify, so a
 * string signed with signUtf8ToHex verifies with verifyUtf8WithHex under the matching public key.
 */
package com.garterel.utility.sign.oa;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OaRsaSignatureTool {
  private static final Logger logger = LoggerFactory.getLogger(OaRsaSignatureTool.class);

  private OaRsaSignatureTool() {
  }

  public static final String ALGORITHM = "SHA256withRSA";

  /**
   * Signs the content with SHA256withRSA.
   */
  public static byte[] sign(byte[] content,PrivateKey privateKey) {
    try {
      // No provider is named, so the first registered provider that supports the algorithm is
      // used.
      Signature signature = Signature.getInstance(ALGORITHM);
      signature.initSign(privateKey);
      signature.update(content);
      return signature.sign();
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new ContextedRuntimeException(e);
    }
  }

  /**
   * @see #sign(byte[], PrivateKey)
   */
  public static String signHex(byte[] content,PrivateKey privateKey) {
    // Hex output uses two characters per byte; a 2048-bit key gives a 256-byte signature and so
    // 512 characters.
    return Hex.encodeHexString(sign(content,privateKey));
  }

  public static String signUtf8ToHex(String content,PrivateKey privateKey) {
    var signature = signHex(content.getBytes(StandardCharsets.UTF_8),privateKey);
    logger.trace("content:{},signature:{}",content,signature);
    return signature;
  }

  public static boolean verify(byte[] content, byte[] expectedSignature,PublicKey publicKey){
    try {
      Signature signature = Signature.getInstance(ALGORITHM);
      signature.initVerify(publicKey);
      signature.update(content);
      // A mismatched signature returns false; errors such as an unsuitable key are thrown, wrapped
      // unchecked.
      return signature.verify(expectedSignature);
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new ContextedRuntimeException(e);
    }
  }

  /**
   * @see #verify(byte[], byte[], PublicKey)
   */
  public static boolean verifyHex(byte[] content, String expectedSignatureHex,PublicKey publicKey){
    byte [] expectedSignBytes;
    try {
      // Odd-length strings or non-hex characters raise DecoderException, which is rethrown
      // unchecked instead of returning false.
      expectedSignBytes = Hex.decodeHex(expectedSignatureHex);
    } catch (DecoderException e) {
      throw new ContextedRuntimeException(e);
    }
    return verify(content ,expectedSignBytes,publicKey);
  }

  public static boolean verifyUtf8WithHex(String content,String expectedSignatureHex,PublicKey publicKey){
    // Content is encoded as UTF-8, matching signUtf8ToHex.
    return verifyHex(content.getBytes(StandardCharsets.UTF_8),expectedSignatureHex,publicKey);
  }

}
