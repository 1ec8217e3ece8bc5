package com.quadalin.webappplatform.crypto.encrypt.exception;

/**
 * Thrown by ArgumentsChecker when the first argument is not an option the tool supports.
 */
public class UnsupportedOptionException extends RuntimeException {
}
