package com.quadalin.webappplatform.crypto.encrypt;

import com.quadalin.webappplatform.crypto.encrypt.exception.IncorrectEncryptOptionUsageException;
import com.quadalin.webappplatform.crypto.encrypt.exception.IncorrectGenerateKeysOptionUsageException;
import com.quadalin.webappplatform.crypto.encrypt.exception.UnsupportedOptionException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.text.MessageFormat;

/**
 * Tool to encrypt property values, e.g. a password that would otherwise be kept in plain text in a configuration
 * file. The class also provides a function to generate private and public keys to be able to encrypt and decrypt
 * values with a help of these keys.
 */
public class PropertyEncryptor {
    public static final String DEFAULT_PRIVATE_KEY_FILE_NAME = "propertiesEncryptionKey";
    /**
     * Gives "propertiesEncryptionKey.pub" beside the private key file.
     */
    public static final String DEFAULT_PUBLIC_KEY_FILE_NAME = DEFAULT_PRIVATE_KEY_FILE_NAME + ".pub";
    public static final int DEFAULT_ENCRYPTION_KEY_LENGTH = 2048;
    /**
     * algorithm/mode/padding form; with a 2048-bit key, PKCS#1 v1.5 padding allows at most 256 -
     * 11 = 245 input bytes.
     */
    public static final String DEFAULT_ENCRYPTION_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public static final String DEFAULT_KEY_GENERATION_ALGORITHM = "RSA";

    private MessagesProperties messagesProperties;

    public PropertyEncryptor() {
        this.messagesProperties = new MessagesProperties();
    }

    /**
     * Run the tool to encrypt properties (e.g. passwords from property files).
     *
     * @param args define which option of tool to use and its arguments
     * @return message describing the result of the run
     */
    public String runTool(String[] args) {
        String runOutputMessage = null;

        ArgumentsChecker argumentsChecker = new ArgumentsChecker();
        try {
            // Once this passes, args[0] is a known option and its argument count is exact, so the
            // index reads below stay in range.
            argumentsChecker.check(args);

            String selectedOption = args[0];
            if (SupportedOptions.OPTION_NAME_HELP.equals(selectedOption)) {
                runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_TOOL_USAGE);
            } else if (SupportedOptions.OPTION_NAME_GENERATE_KEYS.equals(selectedOption)) {
                generateKeys(args[1]);
                runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_KEYS_CREATED);
            } else if (SupportedOptions.OPTION_NAME_ENCRYPT_PROPERTY.equals(selectedOption)) {
                runOutputMessage = encryptProperty(args);
            }

        } catch (IOException e) {
            // Only key generation throws IOException here; key reading wraps its IOException in
            // IllegalStateException.
            runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_COULD_NOT_CREATE_KEYS);
        } catch (IllegalArgumentException e) {
            runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_TOOL_USAGE);
        } catch (UnsupportedOptionException e) {
            // args[0] exists here because this exception is thrown only after the null and empty
            // check.
            runOutputMessage = MessageFormat.format(messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_UNSUPPORTED_OPTION),
                                                    args[0]);
        } catch (IncorrectEncryptOptionUsageException e) {
            runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_INCORRECT_ENCRYPT_OPTION_USAGE);
        } catch (IncorrectGenerateKeysOptionUsageException e) {
            runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_INCORRECT_GENERATE_KEYS_USAGE);
        } catch (Exception e) {
            runOutputMessage = messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_UNKNOWN_ERROR);
            e.printStackTrace();
        }

        return runOutputMessage;
    }

    /**
     * Encrypt property value (e.g. a password) with the given public key
     * @param args option, property to encrypt and path to the public key
     * @return message with the encrypted value or a message that the public key was not found
     */
    private String encryptProperty(String[] args) {
        Encryption encryption = new Encryption();

        String propertyToEncrypt = args[1];
        String pathToPublicKey = args[2];

        String runOutputMessage;
        // A missing key file yields a message instead of the IllegalArgumentException
        // readPublicKey would throw.
        if (isPublicKeyFound(pathToPublicKey)) {
            String encryptedProperty = encryption.encrypt(propertyToEncrypt, new PublicKeyReader()
                    .readPublicKey(pathToPublicKey));
            // The encrypted value fills two placeholders of the message pattern.
            runOutputMessage = MessageFormat
                    .format(messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_PROPERTY_ENCRYPTED),
                            propertyToEncrypt, encryptedProperty, encryptedProperty);
        } else {
            runOutputMessage = MessageFormat.format(
                    messagesProperties.getPropertyValue(MessagesProperties.MESSAGE_PUBLIC_KEY_NOT_FOUND),
                    pathToPublicKey);
        }
        return runOutputMessage;
    }

    /**
     * Checks if the public key to use to encrypt password is found.
     *
     * @param pathToPublicKey where the public key is to be found to encrypt password from properties file
     * @return <b>true</b> if public key is found, false otherwise
     */
    private boolean isPublicKeyFound(String pathToPublicKey) {
        return pathToPublicKey != null && Paths.get(pathToPublicKey).normalize().toFile().exists();
    }

    /**
     * Creates private and public keys to be used to encrypt passwords from tool properties
     *
     * @param pathToFolderForKeys where to save generated keys
     * @throws NoSuchAlgorithmException if algorithm which is used to create keys, is wrong or unsupported
     * @throws IOException if it was not possible to write a file
     */
    private void generateKeys(String pathToFolderForKeys) throws NoSuchAlgorithmException, IOException {
        // 2048-bit RSA pair.
        PrivatePublicKeyGenerator keyGenerator = new PrivatePublicKeyGenerator(DEFAULT_ENCRYPTION_KEY_LENGTH,
                                                                               DEFAULT_KEY_GENERATION_ALGORITHM);
        keyGenerator.createKeys();

        PrivateKey privateKey = keyGenerator.getPrivateKey();
        PublicKey publicKey = keyGenerator.getPublicKey();

        // An existing public key file stops the run before the private key file is created, so no
        // new private key is left beside an old public key.
        String pathToPublicKey = pathToFolderForKeys + File.separator + DEFAULT_PUBLIC_KEY_FILE_NAME;
        if (isPublicKeyFound(pathToPublicKey)) {
            throw new IllegalStateException("File " + pathToPublicKey + " already exists");
        }
        keyGenerator.writeToFile(pathToFolderForKeys + File.separator + DEFAULT_PRIVATE_KEY_FILE_NAME, privateKey
                .getEncoded());
        // For RSA this encoding is X.509 SubjectPublicKeyInfo, which PublicKeyReader expects.
        keyGenerator.writeToFile(pathToPublicKey, publicKey.getEncoded());
    }

}
