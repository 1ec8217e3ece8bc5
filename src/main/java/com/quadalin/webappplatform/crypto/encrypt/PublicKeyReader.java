/*
 * Turns a file of encoded key bytes into an RSA PublicKey. It checks that a path is given and
 * exists, reads the whole file, then decodes the bytes with KeyFactory. Missing input raises
 * IllegalArgumentException, and read or decode failures are wrapped, with their cause, in
 * IllegalStateException.
 */
package com.quadalin.webappplatform.crypto.encrypt;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyReader {

    /**
     * Reads the public key and return it as a {@link PublicKey} instance
     * @param publicKeyLocation a location of public key
     * @return instance of {@link PublicKey}
     */
    public PublicKey readPublicKey(String publicKeyLocation) {
        if (publicKeyLocation == null || publicKeyLocation.isEmpty()) {
            throw new IllegalArgumentException("No key file location provided");
        }
        File keyFile = Paths.get(publicKeyLocation).normalize().toFile();
        if (!keyFile.exists()) {
            throw new IllegalArgumentException("No file found at location " + publicKeyLocation);
        }
        try {
            byte[] keyBytes = Files.readAllBytes(new File(publicKeyLocation).toPath());

            // The bytes must be in X.509 form, which is what PublicKey.getEncoded gives for RSA
            // keys and what the key generator writes.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            // The algorithm is fixed to RSA, so a file holding a key of any other type fails in
            // generatePublic.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            return keyFactory.generatePublic(keySpec);
        } catch (IOException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("Failed to read the public key from " + publicKeyLocation, e);
        }
    }
}
