package com.lormetro.vuioht;

import android.content.Context;

import com.lormetro.vuioht.model.license.LicenseDto;
import com.lormetro.vuioht.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the licence: the asset VUIoHT.plist holds it as AES/CBC cipher text (Base64) under the key
 * and IV of the native library; the plain text is the licence as JSON.
 */
class VUSerialValidator {
    private static final String LICENSE_FILE = "VUIoHT.plist";
    private static LicenseDto licenseDto;

    /**
     * @throws java.io.FileNotFoundException when the app has no licence file
     */
    VUSerialValidator(Context context) throws Exception {
        licenseDto = null;
        byte[] cipherText;
        try (InputStream in = context.getAssets().open(LICENSE_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            cipherText = android.util.Base64.decode(out.toByteArray(), android.util.Base64.DEFAULT);
        }
        byte[] key = VUBleManager.getKey();
        byte[] iv = VUBleManager.getIv();
        if (key == null || iv == null) {
            throw new IOException("no licence key");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String json = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        licenseDto = Utility.GSON.fromJson(json, LicenseDto.class);
    }

    /**
     * Null until a licence file has been read.
     */
    static LicenseDto getLicenseDto() {
        return licenseDto;
    }
}
