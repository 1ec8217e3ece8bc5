/*
 * Encrypts a string in one cipher call with the algorithm named by PropertyEncryptor, so any code
 * using the same constant and the matching private key can decrypt the result.
 */
package com.quadalin.webappplatform.crypto.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts property values with a public key, so that only the holder of the matching private key can read them.
 */
public class Encryption {

    /**
     * Encrypts the given value with the given public key
     *
     * @param value value to encrypt, e.g. a password
     * @param publicKey key to encrypt with
     * @return the encrypted value as Base64 text, to fit on one line of a properties file
     * @throws IllegalStateException if the value could not be encrypted, e.g. if it is longer than the key allows
     */
    public String encrypt(String value, PublicKey publicKey) {
        try {
            // A new Cipher is made on every call because Cipher objects hold state between init
            // and doFinal.
            Cipher cipher = Cipher.getInstance(PropertyEncryptor.DEFAULT_ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The whole UTF-8 byte array goes through one doFinal call, so the value must fit in a
            // single block for the key.
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Failed to encrypt the value", e);
        }
    }
}
