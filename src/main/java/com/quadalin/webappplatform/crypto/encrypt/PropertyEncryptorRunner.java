/*
 * Command-line entry point. It prints a banner, passes the arguments unchanged to
 * PropertyEncryptor.runTool and prints the message it returns.
 */
package com.quadalin.webappplatform.crypto.encrypt;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class PropertyEncryptorRunner {

    public static void main(String[] args) throws NoSuchAlgorithmException, IOException {
        System.out.println("-------------------------------------------------------------------\n");
        System.out.println("|                   Property Encryption Tool                      |\n");
        System.out.println("-------------------------------------------------------------------\n\n");

        PropertyEncryptor propertyEncryptor = new PropertyEncryptor();
        // runTool catches failures itself and returns a message text instead.
        System.out.println(propertyEncryptor.runTool(args));

    }
}
