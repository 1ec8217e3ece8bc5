package com.quadalin.webappplatform.crypto.encrypt;

import com.quadalin.webappplatform.crypto.encrypt.exception.IncorrectEncryptOptionUsageException;
import com.quadalin.webappplatform.crypto.encrypt.exception.IncorrectGenerateKeysOptionUsageException;
import com.quadalin.webappplatform.crypto.encrypt.exception.UnsupportedOptionException;

/**
 * ArgumentsChecker checks if arguments are correct by provided rules.
 */
public class ArgumentsChecker {

    /**
     * Checks if provided arguments array is correct
     * @param args args to check
     */
    public void check(String[] args) {
        // Null or empty input ends here; runTool turns IllegalArgumentException into the usage
        // message.
        if (args == null || args.length == 0) {
            throw new IllegalArgumentException();
        }

        // Must come before the lookup below, which would otherwise yield null for an unknown
        // option.
        if (!isSupportedOption(args[0])) {
            throw new UnsupportedOptionException();
        }

        SupportedOption selectedOption = SupportedOptions.getOptions().get(args[0]);

        // Only encrypt and generate-keys have their argument count checked; help is accepted with
        // any count.
        if (SupportedOptions.OPTION_NAME_ENCRYPT_PROPERTY.equals(selectedOption.getName()) &&
                !isCorrectNoOfArguments(selectedOption.getNoOfRequiredArgs(), args.length)) {
            throw new IncorrectEncryptOptionUsageException();
        }

        if (SupportedOptions.OPTION_NAME_GENERATE_KEYS.equals(selectedOption.getName()) &&
                !isCorrectNoOfArguments(selectedOption.getNoOfRequiredArgs(), args.length)) {
            throw new IncorrectGenerateKeysOptionUsageException();
        }

    }

    /**
     * Checks if the number of arguments the selected option requires is the same as the actually provided number
     * @param noOfRequiredArgs number of arguments that must be provided
     * @param noOfActualArgs number of actually provided arguments
     * @return true if number of arguments is correct
     */
    private boolean isCorrectNoOfArguments(int noOfRequiredArgs, int noOfActualArgs) {
        // Exact match, so extra arguments fail as well as missing ones. Counts include the option,
        // e.g. "encrypt value keyPath" is 3.
        return noOfRequiredArgs == noOfActualArgs;
    }

    /**
     * Checks if the option provided is supported :)
     * @param option option string to check
     * @return <b>true</b> if the provided option is known to the application, <b>false</b> otherwise
     */
    private boolean isSupportedOption(String option) {
        return SupportedOptions.getOptions().containsKey(option);
    }
}
