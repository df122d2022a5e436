/*
 * Checks that gss_PWEncrypt encrypts the payload in place, matching AES in ECB mode without
 * padding, keyed by the MD5 digest of the password.
 */
package com.uc4.jgssapi;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class GssHelperTest {

  @Test
  public void pwEncryptEncryptsThePayload() throws Exception {
    byte[] password = "secret".getBytes(StandardCharsets.US_ASCII);
    // Sixteen bytes is exactly one AES block, so NoPadding needs no padding.
    byte[] payload = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password), "AES"));
    byte[] expected = aes.doFinal(payload);

    // The result is read back from payload itself.
    GssHelper.gss_PWEncrypt(payload, password);
    assertArrayEquals(expected, payload);
  }
}
