/*
 * Encrypts and decrypts short strings with an AES-GCM key held in the Android keystore, one key
 * per alias. encryptData and decryptData both get the key through getSecretKey, which creates the
 * key the first time an alias is seen, so either call can come first. decryptData accepts only
 * what encryptData returns: the cipher's IV and the ciphertext, each Base64 without line breaks,
 * joined by a colon. Nothing is caught here; every keystore or cipher exception goes to the
 * caller.
 */
package com.pelvalin.septem.pincodelogin;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts short strings (password, pincode) with an AES key kept in the AndroidKeyStore under the
 * given alias. The result is "iv:ciphertext", both Base64.
 */
public class PincodeCryptoHelper {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * GCM needs no padding, and the key spec in getSecretKey allows only GCM with no padding, so
     * this string must agree with that spec.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * A colon never occurs in standard Base64, so splitting on it separates the IV from the
     * ciphertext.
     */
    private static final String SEPARATOR = ":";

    private Context mContext;

    public PincodeCryptoHelper(Context context) {
        mContext = context;
    }

    public String encryptData(String data, String alias) throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // In encrypt mode the keystore cipher makes its own random IV, which is why the IV is read
        // back from the cipher below instead of being passed in.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(alias));
        // doFinal appends the 16-byte GCM tag: a four-digit pincode gives 4 + 16 = 20 bytes, which
        // is 28 Base64 characters.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + SEPARATOR + Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Nothing stored (null) decrypts to an empty string.
     */
    public String decryptData(String encryptedData, String alias) throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {
        if (encryptedData == null) {
            return "";
        }
        // Input without a colon leaves only one part, and parts[1] below then throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = encryptedData.split(SEPARATOR);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // 128 is the tag length in bits, the same as the default used in encryptData, and the IV
        // must be the one that encryption produced.
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        // If the key, IV or ciphertext differ from those used to encrypt, doFinal throws
        // AEADBadTagException, which is a BadPaddingException, instead of returning text.
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private SecretKey getSecretKey(String alias) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The AndroidKeyStore takes no input stream, so load(null) only gets it ready.
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            // An existing key is reused, so encryption and decryption under one alias share the
            // same key.
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // The key is generated inside the keystore and can only encrypt and decrypt in GCM without
        // padding, matching TRANSFORMATION.
        keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        // generateKey also stores the key under the alias, so the next call finds it through
        // containsAlias.
        return keyGenerator.generateKey();
    }
}
