/*
 * Encrypts a string with AES-256 in GCM mode under a key generated on every call, and returns the
 * result as uppercase hex. The SHA1PRNG source that feeds the key generator depends on the API
 * level: below 24 it comes from the Crypto provider, from 24 to 28 from SecureRandomProvider, and
 * otherwise from the default SecureRandom provider.
 */
package app.residual;

import android.os.Build;

import com.cloud.cleanjunksdk.residual.SecureRandomProvider;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    public static String encrypt(String content) {
        byte[] cleartext = "".getBytes();
        KeyGenerator keygen = null;
        try {
            keygen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecureRandom rand = null;
        try {
            if (Build.VERSION.SDK_INT < 24) {
                rand = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } else {
                Provider provider = null;
                int versionSdkInt = Build.VERSION.SDK_INT;
                if (versionSdkInt >= 24 && versionSdkInt < 29) {
                    provider = new SecureRandomProvider();
                }
                if (provider == null) {
                    provider = new SecureRandom().getProvider();
                }
                rand = SecureRandom.getInstance("SHA1PRNG", provider);
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e2) {
            // If the chosen provider does not offer SHA1PRNG, the code retries with the default
            // provider's SHA1PRNG.
            e2.printStackTrace();
            try {
                rand = SecureRandom.getInstance("SHA1PRNG", new SecureRandom().getProvider());
            } catch (NoSuchAlgorithmException e3) {
                e3.printStackTrace();
            }
        }
        // The generator is seeded with 20 bytes it produces itself before it initialises the
        // 256-bit key.
        rand.setSeed(rand.generateSeed(20));
        SecureRandom random = rand;
        keygen.init(256, random);
        byte[] encryptkey = keygen.generateKey().getEncoded();
        // String.getBytes() uses the platform default charset, so the output depends on it.
        byte[] byte_content = content.getBytes();
        SecretKeySpec key = new SecretKeySpec(encryptkey, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e4) {
            e4.printStackTrace();
        }
        try {
            cipher.init(1, key);
        } catch (InvalidKeyException e5) {
            e5.printStackTrace();
        }
        try {
            cleartext = cipher.doFinal(byte_content);
        } catch (IllegalBlockSizeException e6) {
            e6.printStackTrace();
        } catch (BadPaddingException e7) {
            e7.printStackTrace();
        }
        // An empty string comes back when doFinal yields null; if doFinal throws, cleartext stays
        // the empty initial array and the loop below also yields an empty string.
        if (cleartext == null) {
            return "";
        }
        StringBuffer hexString = new StringBuffer(cleartext.length * 2);
        for (byte b : cleartext) {
            // Each byte becomes two hex digits, high nibble first, and masking with 15 drops sign
            // extension: byte -91 (0xA5) gives indexes 10 and 5, that is "A5".
            hexString.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
        return hexString.toString();
    }
}
