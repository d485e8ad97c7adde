/*
 * Abstract CredentialProvider whose subclasses sign a string and return the result.
 */
package oss.token;

public abstract class SignerBase extends CredentialProvider {
    public abstract String sign(String string);
}
