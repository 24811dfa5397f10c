package com.garterel.utility.sign.oa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class OaRsaSignatureToolTest {
  private static final Pair<PrivateKey, PublicKey> KEYS = KeyReader.readKeyPair(KeyMaker.makePemPair().getLeft());

  @Test
  void signsUtf8TextToLowercaseHex() {
    var signature = OaRsaSignatureTool.signUtf8ToHex("總額 100", KEYS.getLeft());
    assertTrue(signature.matches("[0-9a-f]{512}"), signature);
  }

  @Test
  void verifiesOnlyTheSignedTextUnderTheSigningKey() {
    var signature = OaRsaSignatureTool.signUtf8ToHex("總額 100", KEYS.getLeft());
    var otherPublicKey = KeyReader.readPublicKey(KeyMaker.makePemPair().getRight());
    assertTrue(OaRsaSignatureTool.verifyUtf8WithHex("總額 100", signature, KEYS.getRight()));
    assertFalse(OaRsaSignatureTool.verifyUtf8WithHex("總額 101", signature, KEYS.getRight()));
    assertFalse(OaRsaSignatureTool.verifyUtf8WithHex("總額 100", signature, otherPublicKey));
    assertThrows(ContextedRuntimeException.class,
        () -> OaRsaSignatureTool.verifyUtf8WithHex("總額 100", "not hex", KEYS.getRight()));
  }
}
