/*
 * Loads message texts from the classpath resource messages.properties once, in the constructor,
 * and returns them by key. The public constants are the keys that callers pass to
 * getPropertyValue. If loading fails, the constructor only prints the error, and the properties
 * field stays null.
 */
package com.quadalin.webappplatform.crypto.encrypt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MessagesProperties {

    /**
     * Each constant is only a lookup key; the text shown to the user comes from the resource file.
     */
    public static final String MESSAGE_TOOL_USAGE = "tool.usage";
    public static final String MESSAGE_KEYS_CREATED = "keys.created";
    public static final String MESSAGE_INCORRECT_ENCRYPT_OPTION_USAGE = "incorrect.encrypt.option.usage";
    public static final String MESSAGE_PROPERTY_ENCRYPTED = "property.encrypted";
    public static final String MESSAGE_UNSUPPORTED_OPTION = "unsupported.option";
    public static final String MESSAGE_INCORRECT_GENERATE_KEYS_USAGE = "incorrect.generate.keys.option.usage";
    public static final String MESSAGE_PUBLIC_KEY_NOT_FOUND = "public.key.cannot.be.found";
    public static final String MESSAGE_COULD_NOT_CREATE_KEYS = "key.creation.failed";
    public static final String MESSAGE_UNKNOWN_ERROR = "unknown.error";

    private static final String PROPERTIES_FILE_NAME = "messages.properties";
    private Properties properties;

    public MessagesProperties() {
        try {
            this.properties = loadPropertiesFromClassPath(PROPERTIES_FILE_NAME);
        } catch (IOException e) {
            System.out.println("Failed to read messages from file " + PROPERTIES_FILE_NAME);
            e.printStackTrace();
        }

    }

    /**
     * Properties.getProperty returns null when the key is absent, and callers then pass that null
     * on as their message.
     */
    public String getPropertyValue(String key) {
        return this.properties.getProperty(key);
    }

    /**
     * Loads properties file from a classpath
     *
     * @param propertiesFileName name of the file to load
     * @return loaded properties objects
     * @throws IOException if it was not possible to load file
     */
    public Properties loadPropertiesFromClassPath(String propertiesFileName) throws IOException {
        // getResourceAsStream returns null for a missing resource, hence the check below;
        // try-with-resources skips closing a null resource.
        try (InputStream in = MessagesProperties.class.getClassLoader().getResourceAsStream(propertiesFileName)) {
            Properties properties = new Properties();
            if (in == null) {
                throw new FileNotFoundException("Failed to find file " + propertiesFileName + " in classpath");
            }
            // Properties.load reads the stream as ISO 8859-1, so other characters need escapes in
            // the file.
            properties.load(in);
            return properties;
        }
    }
}
