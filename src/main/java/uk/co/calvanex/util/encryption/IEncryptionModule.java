/*
 * A single-method contract that turns a stored setting value into plain text; any failure comes
 * out as an Exception.
 */
package uk.co.calvanex.util.encryption;

/**
 * Decrypts a setting (a database user or password). The class is named by the setting
 * beanstore.encryption.module.classname.
 */
public interface IEncryptionModule
{
    public String decrypt(String value) throws Exception;
}
