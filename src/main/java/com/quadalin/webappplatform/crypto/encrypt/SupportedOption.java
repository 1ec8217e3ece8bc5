package com.quadalin.webappplatform.crypto.encrypt;

/**
 * Represents an option which is supported by {@link PropertyEncryptor} tool.
 */
public class SupportedOption {

    /**
     * Name of the option to provide in command line
     */
    private String name;

    /**
     * Number of required arguments (including the option itself)
     */
    private int noOfRequiredArgs;

    /**
     * Supported option constructor.
     * @param name option name
     * @param noOfRequiredArgs number of arguments the options requires the user to provide, including the option itself
     */
    public SupportedOption(String name, int noOfRequiredArgs) {
        // The count includes the option itself, so "generate-keys folder" is 2 and
        // ArgumentsChecker compares it with the whole args length.
        this.name = name;
        this.noOfRequiredArgs = noOfRequiredArgs;
    }

    public int getNoOfRequiredArgs() {
        return noOfRequiredArgs;
    }

    public String getName() {
        return name;
    }
}
