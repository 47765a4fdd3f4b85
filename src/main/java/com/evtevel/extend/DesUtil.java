/*
 * Encrypts a string with DES into uppercase hex text, and decrypts such hex back into a string,
 * using a key made from a string's bytes. Both directions use the platform default charset and the
 * provider's default mode for the DES transformation, and the hex form from encrypt is what
 * decrypt expects.
 */
package com.evtevel.extend;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil
{
  public static String encrypt(String data, String key)
    throws InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    Cipher localCipher = null;
    StringBuffer localStringBuffer = new StringBuffer();
    // DESKeySpec uses the first 8 bytes of the key and rejects a shorter key with
    // InvalidKeyException.
    DESKeySpec localDESKeySpec = new DESKeySpec(key.getBytes());
    SecretKeyFactory localSecretKeyFactory = null;
    try
    {
      localSecretKeyFactory = SecretKeyFactory.getInstance("DES");
      localCipher = Cipher.getInstance("DES");
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeyFactory.generateSecret(localDESKeySpec));
    byte[] arrayOfByte = localCipher.doFinal(data.getBytes());
    // Encode the ciphertext as two-digit hex per byte
    for (int i = 0; i < arrayOfByte.length; i++)
    {
      // Masking with 0xFF avoids sign extension: byte -5 becomes fb, and byte 10 becomes a, which
      // is then padded to 0a.
      String str = Integer.toHexString(0xFF & arrayOfByte[i]);
      if (str.length() == 1)
        localStringBuffer.append("0" + str);
      else
        localStringBuffer.append(str);
    }
    return localStringBuffer.toString().toUpperCase();
  }

  public static String decrypt(String data, String key)
    throws InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    Cipher localCipher = null;
    DESKeySpec localDESKeySpec = new DESKeySpec(key.getBytes());
    SecretKeyFactory localSecretKeyFactory = null;
    try
    {
      localSecretKeyFactory = SecretKeyFactory.getInstance("DES");
      localCipher = Cipher.getInstance("DES");
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    localCipher.init(Cipher.DECRYPT_MODE, localSecretKeyFactory.generateSecret(localDESKeySpec));
    // Decode the hex input back into bytes
    byte[] arrayOfByte = new byte[data.length() / 2];
    int i = data.length();
    for (int j = 0; j < i; j += 2)
      arrayOfByte[(j / 2)] = (byte)Integer.parseInt(data.substring(j, j + 2), 16);
    // Decoded with the platform default charset, the same kind of charset encrypt used for
    // data.getBytes().
    return new String(localCipher.doFinal(arrayOfByte));
  }
}
