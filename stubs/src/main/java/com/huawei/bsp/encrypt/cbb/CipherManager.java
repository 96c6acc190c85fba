// Stand-in for the platform cipher service: AES/GCM with the key of setting cipher.key, text = base64(IV + cipher).
package com.huawei.bsp.encrypt.cbb;

import com.huawei.unitopo.stubs.Settings;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One key (setting cipher.key, base64 of a 16-byte AES key) serves every key type and key name.
 */
public final class CipherManager {
    private static final String KEY_SETTING = "cipher.key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final CipherManager INSTANCE = new CipherManager();

    private final SecureRandom random = new SecureRandom();

    private CipherManager() {
    }

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    /**
     * Encrypts the plain text with a fresh random IV.
     */
    public char[] encrypt(char[] plain, KeyType keyType, String keyName) throws CipherException {
        byte[] plainBytes = toBytes(plain);
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plainBytes);
            byte[] whole = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
            return Base64.getEncoder().encodeToString(whole).toCharArray();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CipherException("Encryption failed", e);
        } finally {
            Arrays.fill(plainBytes, (byte) 0);
        }
    }

    /**
     * Decrypts a text made by encrypt; a changed or foreign text fails the GCM check.
     */
    public char[] decrypt(char[] encrypted, KeyType keyType, String keyName) throws CipherException {
        byte[] plainBytes = null;
        try {
            byte[] whole = Base64.getDecoder().decode(new String(encrypted));
            if (whole.length < IV_LENGTH + TAG_BITS / Byte.SIZE) {
                throw new IllegalArgumentException("Cipher text too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, whole, 0, IV_LENGTH));
            plainBytes = cipher.doFinal(whole, IV_LENGTH, whole.length - IV_LENGTH);
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plainBytes));
            return Arrays.copyOf(chars.array(), chars.limit());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CipherException("Decryption failed", e);
        } finally {
            if (plainBytes != null) {
                Arrays.fill(plainBytes, (byte) 0);
            }
        }
    }

    private static SecretKeySpec key() {
        String encoded = Settings.get(KEY_SETTING);
        if (encoded == null) {
            throw new IllegalArgumentException("Setting " + KEY_SETTING + " is missing");
        }
        return new SecretKeySpec(Base64.getDecoder().decode(encoded.trim()), "AES");
    }

    private static byte[] toBytes(char[] chars) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }
}
