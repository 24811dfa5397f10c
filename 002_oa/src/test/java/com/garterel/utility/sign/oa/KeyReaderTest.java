package com.garterel.utility.sign.oa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class KeyReaderTest {

  @Test
  void readsKeyPairWhosePublicKeyMatchesThePublicPem() {
    var pems = KeyMaker.makePemPair();
    var publicKey = KeyReader.readPublicKey(pems.getRight());
    var fromString = KeyReader.readKeyPair(pems.getLeft());
    var fromReader = KeyReader.readKeyPair(new StringReader(pems.getLeft()));
    assertEquals(publicKey, fromString.getRight());
    assertEquals(publicKey, fromReader.getRight());
    assertEquals(fromString.getLeft(), fromReader.getLeft());
  }
}
