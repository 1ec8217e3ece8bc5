package com.quadalin.webappplatform.crypto.encrypt.exception;

/**
 * Thrown by ArgumentsChecker when the generate-keys option is given a wrong number of arguments.
 */
public class IncorrectGenerateKeysOptionUsageException extends RuntimeException {
}
