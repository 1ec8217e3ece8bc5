package com.quadalin.webappplatform.crypto.encrypt.exception;

/**
 * Thrown by ArgumentsChecker when the encrypt option is given a wrong number of arguments.
 */
public class IncorrectEncryptOptionUsageException extends RuntimeException {
}
