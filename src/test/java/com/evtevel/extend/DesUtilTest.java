/*
 * Checks that DesUtil round-trips a string with an 8-byte key, producing upper-case hex, and that
 * it refuses a shorter key.
 */
package com.evtevel.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.InvalidKeyException;

import org.junit.Test;

public class DesUtilTest {
	@Test
	public void encryptsToUpperHexAndDecryptsBack() throws Exception {
		final String secret = DesUtil.encrypt("score=1200;level=7", "k3y-8byt");
		// Each 8-byte cipher block becomes 16 hex digits.
		assertTrue(secret.matches("([0-9A-F]{16})+"));
		assertEquals("score=1200;level=7", DesUtil.decrypt(secret, "k3y-8byt"));
	}

	@Test(expected = InvalidKeyException.class)
	public void keyShorterThanEightBytesIsRefused() throws Exception {
		// The five-byte key is too short for a DES key.
		DesUtil.encrypt("data", "short");
	}
}
