/*
 * Wraps a jasypt password-based string encryptor: init must set the password before encrypt is
 * first called, as jasypt will not encrypt without one.
 */
package app.security.text.crypto;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

/**
 * Password-based string encryption with jasypt.
 */
public class Encrypter {
    public StandardPBEStringEncryptor stringEncryptor = new StandardPBEStringEncryptor();

    public void init(String password) {
        stringEncryptor.setPassword(password);
    }

    public String encrypt(String text) {
        return stringEncryptor.encrypt(text);
    }
}
