package com.quadalin.webappplatform.crypto.encrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to hold known options supported by {@link PropertyEncryptor} tool.
 */
public final class SupportedOptions {

    public static final String OPTION_NAME_HELP = "help";
    public static final String OPTION_NAME_GENERATE_KEYS = "generate-keys";
    public static final String OPTION_NAME_ENCRYPT_PROPERTY = "encrypt";

    /**
     * When a new option is to be supported, put it here, following the general way of how the options are defined
     */
    private static Map<String, SupportedOption> availableOptions = registerOptions();

    /**
     * Register tool option to use (help, encrypt and other)
     *
     * @return options mapped by their names
     */
    private static Map<String, SupportedOption> registerOptions() {
        // Lookup is by exact, case-sensitive name, as typed as the first command-line argument.
        Map<String, SupportedOption> options = new HashMap<>();
        // Each key must equal the option's name, because ArgumentsChecker looks up by args[0] and
        // then compares getName with these constants.
        options.put(OPTION_NAME_HELP, new SupportedOption(OPTION_NAME_HELP, 1));
        options.put(OPTION_NAME_GENERATE_KEYS, new SupportedOption(OPTION_NAME_GENERATE_KEYS, 2));
        options.put(OPTION_NAME_ENCRYPT_PROPERTY, new SupportedOption(OPTION_NAME_ENCRYPT_PROPERTY, 3));
        return options;
    }

    public static Map<String, SupportedOption> getOptions() {
        return availableOptions;
    }

}
