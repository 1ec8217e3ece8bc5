package com.quadalin.webappplatform.crypto.encrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Makes one key pair per createKeys call and writes encoded keys to files without ever overwriting
 * an existing file.
 */
public class PrivatePublicKeyGenerator {

    private KeyPairGenerator keyGen;
    private PrivateKey privateKey;
    private PublicKey publicKey;

    /**
     * Creating a public and private keys generator with a given key length and algorithm to use
     *
     * @param keylength how long the generated keys should be
     * @param algorithm which algorithm to use
     * @throws NoSuchAlgorithmException if given algorithm is not supported or is incorrect
     */
    public PrivatePublicKeyGenerator(int keylength, String algorithm) throws NoSuchAlgorithmException {
        this.keyGen = KeyPairGenerator.getInstance(algorithm);
        this.keyGen.initialize(keylength);
    }

    /**
     * The getters return null until this runs; each call replaces the previous pair.
     */
    public void createKeys() {
        KeyPair pair = this.keyGen.generateKeyPair();
        this.privateKey = pair.getPrivate();
        this.publicKey = pair.getPublic();
    }

    public PrivateKey getPrivateKey() {
        return this.privateKey;

    }

    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    /**
     * Writes given key to a file by the given file path. Key is provided as an array of bytes. If a file already exist under given
     * {@code path}, an {@link IllegalStateException} is thrown. IF folder for the key file does not exist, then one is created
     *
     * @param path where to save a key
     * @param key key bytes
     * @throws IOException if something went wrong during file writes
     * @throws IllegalStateException if a file under given {@code path} already exist
     */
    public void writeToFile(String path, byte[] key) throws IOException {
        // normalize drops "." and ".." segments before the existence checks.
        File file = Paths.get(path).normalize().toFile();
        // Made absolute so a bare file name such as "key" gets the working directory as parent
        // instead of null.
        File parentFolder = file.getAbsoluteFile().getParentFile();
        boolean isParentFolderExist = parentFolder.exists();

        // Checked first so an existing key file is never overwritten or truncated.
        if (file.exists()) {
            throw new IllegalStateException("File " + file.getPath() + " already exists. Please delete the " +
                                                "old file before generating a new one");
        }

        // A missing folder is created with all missing ancestors; an existing non-folder at that
        // path stops the write.
        if (!isParentFolderExist) {
            createFolderForKeys(parentFolder);
        } else if (!parentFolder.isDirectory()) {
            throw new IllegalStateException(parentFolder.getAbsolutePath() + " is not a directory");
        }

        // try-with-resources closes the stream even if the write fails.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(key);
            fos.flush();
        }
    }

    /**
     * Creates a folder for the given {@code folder} file.
     * @param folder what folder to create
     */
    private void createFolderForKeys(File folder) {
        // mkdirs also returns false when the folder already exists, so this is only called for a
        // folder that was missing.
        boolean isFolderCreated = folder.mkdirs();
        if (!isFolderCreated) {
            throw new IllegalStateException("Failed to create the folder for a key at path " + folder.getAbsolutePath());
        }
    }
}
