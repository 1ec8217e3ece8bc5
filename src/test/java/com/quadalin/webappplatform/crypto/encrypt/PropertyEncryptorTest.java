/*
 * Drives PropertyEncryptor.runTool with command-line argument arrays, checks the returned text
 * against MessagesProperties values, and then checks the files it writes. Each test gets its own
 * empty temporary folder. The last test runs generate-keys before encrypt, because encrypt reads
 * the public key file that generate-keys writes. It then decrypts the output separately with the
 * JDK cipher.
 */
package com.quadalin.webappplatform.crypto.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyEncryptorTest {

    /**
     * JUnit creates a fresh root folder before each test and deletes it afterwards, so generated
     * keys never carry over between tests.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private final PropertyEncryptor propertyEncryptor = new PropertyEncryptor();
    private final MessagesProperties messages = new MessagesProperties();

    /**
     * Fails with the key as the assertion message when MessagesProperties has no such entry, so a
     * missing key shows up here instead of as a comparison with null.
     */
    private String message(String key) {
        String value = messages.getPropertyValue(key);
        assertNotNull(key, value);
        return value;
    }

    @Test
    public void helpAndNoArgumentsGiveTheUsage() {
        String usage = message(MessagesProperties.MESSAGE_TOOL_USAGE);
        assertEquals(usage, propertyEncryptor.runTool(new String[] {"help"}));
        assertEquals(usage, propertyEncryptor.runTool(new String[0]));
    }

    @Test
    public void unknownOptionIsNamed() {
        // The unknown option gets its own message, not the general usage text.
        String output = propertyEncryptor.runTool(new String[] {"decrypt", "value"});
        assertTrue(output, output.contains("decrypt"));
        assertNotEquals(message(MessagesProperties.MESSAGE_TOOL_USAGE), output);
    }

    @Test
    public void wrongArgumentCountGivesTheOptionsOwnUsage() {
        // generate-keys with no folder, and encrypt with one argument too many, each get that
        // option's own usage message.
        assertEquals(message(MessagesProperties.MESSAGE_INCORRECT_GENERATE_KEYS_USAGE),
                     propertyEncryptor.runTool(new String[] {"generate-keys"}));
        assertEquals(message(MessagesProperties.MESSAGE_INCORRECT_ENCRYPT_OPTION_USAGE),
                     propertyEncryptor.runTool(new String[] {"encrypt", "value", "key", "extra"}));
    }

    @Test
    public void encryptWithMissingKeyNamesThePath() {
        // The file is never created, so encrypt must report the path it could not read.
        String path = new File(temporaryFolder.getRoot(), "missing.pub").getPath();
        String output = propertyEncryptor.runTool(new String[] {"encrypt", "value", path});
        assertTrue(output, output.contains(path));
    }

    @Test
    public void generateKeysMakesTheFolderAndNeverOverwrites() throws Exception {
        // Neither folder level exists yet, so the first run must create the parent folders too.
        File folder = new File(temporaryFolder.getRoot(), "new/keys");
        assertEquals(message(MessagesProperties.MESSAGE_KEYS_CREATED),
                     propertyEncryptor.runTool(new String[] {"generate-keys", folder.getPath()}));
        File privateKey = new File(folder, PropertyEncryptor.DEFAULT_PRIVATE_KEY_FILE_NAME);
        File publicKey = new File(folder, PropertyEncryptor.DEFAULT_PUBLIC_KEY_FILE_NAME);
        byte[] privateBytes = Files.readAllBytes(privateKey.toPath());
        byte[] publicBytes = Files.readAllBytes(publicKey.toPath());

        // A second run into the same folder is refused, and both files stay byte for byte the
        // same.
        assertEquals(message(MessagesProperties.MESSAGE_UNKNOWN_ERROR),
                     propertyEncryptor.runTool(new String[] {"generate-keys", folder.getPath()}));
        assertArrayEquals(privateBytes, Files.readAllBytes(privateKey.toPath()));
        assertArrayEquals(publicBytes, Files.readAllBytes(publicKey.toPath()));

        // Even with only the public key left, the tool refuses and does not recreate the private
        // key.
        assertTrue(privateKey.delete());
        assertEquals(message(MessagesProperties.MESSAGE_UNKNOWN_ERROR),
                     propertyEncryptor.runTool(new String[] {"generate-keys", folder.getPath()}));
        assertFalse(privateKey.exists());
        assertArrayEquals(publicBytes, Files.readAllBytes(publicKey.toPath()));
    }

    @Test
    public void encryptedValueDecryptsWithThePrivateKey() throws Exception {
        File folder = temporaryFolder.getRoot();
        propertyEncryptor.runTool(new String[] {"generate-keys", folder.getPath()});
        // The non-ASCII letter checks that UTF-8 is used on both sides.
        String value = "pass wörd";
        String output = propertyEncryptor.runTool(new String[] {"encrypt", value,
                new File(folder, PropertyEncryptor.DEFAULT_PUBLIC_KEY_FILE_NAME).getPath()});
        assertTrue(output, output.contains(value));

        // 342 characters plus two padding characters decode to 256 bytes, the ciphertext length of
        // a 2048-bit RSA key.
        Matcher encrypted = Pattern.compile("[A-Za-z0-9+/]{342}==").matcher(output);
        assertTrue(output, encrypted.find());
        Cipher cipher = Cipher.getInstance(PropertyEncryptor.DEFAULT_ENCRYPTION_ALGORITHM);
        byte[] privateKey = Files.readAllBytes(new File(folder, PropertyEncryptor.DEFAULT_PRIVATE_KEY_FILE_NAME).toPath());
        // The private key file holds raw PKCS#8 bytes, not Base64 or PEM text.
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        assertEquals(value, new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.group())), StandardCharsets.UTF_8));
    }
}
