/*
 * Two-method listener through which dialogs report back with a string.
 */
package utils;

/**
 * Result of the dialogs in ProfileImageActivity and BaseFragment. Confirmations of the delete and
 * account dialogs arrive through onAction with a label.
 */
public interface TextCallback {

    void onSuccess(String value);

    void onAction(String value);
}
