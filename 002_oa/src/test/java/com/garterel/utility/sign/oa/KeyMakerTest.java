package com.garterel.utility.sign.oa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyMakerTest {

  @Test
  void makesPemPairAndExportsReadKeysAgain() {
    var pair = KeyMaker.makePemPair();
    assertTrue(pair.getLeft().startsWith("-----BEGIN RSA PRIVATE KEY-----"));
    assertTrue(pair.getRight().startsWith("-----BEGIN PUBLIC KEY-----"));
    assertEquals(pair.getLeft(), KeyMaker.exportKey(KeyReader.readKeyPair(pair.getLeft()).getLeft()));
    assertEquals(pair.getRight(), KeyMaker.exportKey(KeyReader.readPublicKey(pair.getRight())));
  }

  @Test
  void writesPemPairToTheNamedFiles(@TempDir Path dir) throws Exception {
    var privateFile = dir.resolve("private.pem");
    var publicFile = dir.resolve("public.pem");
    KeyMaker.makePemPair2File(privateFile.toString(), publicFile.toString());
    var privatePem = Files.readString(privateFile, StandardCharsets.US_ASCII);
    var publicPem = Files.readString(publicFile, StandardCharsets.US_ASCII);
    assertEquals(KeyReader.readKeyPair(privatePem).getRight(), KeyReader.readPublicKey(publicPem));
  }
}
