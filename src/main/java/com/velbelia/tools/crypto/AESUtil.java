package com.velbelia.tools.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, output Base64. Key and IV are the UTF-8 bytes of the given texts, cut or
 * zero-padded to 16 bytes.
 */
public class AESUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The encrypted data, or null when it cannot be encrypted. */
    public static String Encrypt(String data, String key, String iv) {
        if (data == null || key == null || iv == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytes16(key), "AES"),
                    new IvParameterSpec(bytes16(iv)));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] bytes16(String text) {
        return Arrays.copyOf(text.getBytes(UTF8), 16);
    }
}
