/*
 * Builds the Cipher that a fingerprint prompt wraps. Each init() call generates a fresh key under
 * the fixed alias and then opens an AES/CBC/PKCS7 cipher on it. Callers check isInitialized()
 * before passing getCipher() on, since getCipher() is null until init() has run.
 */
package fingerprint;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Creates an AES key in the AndroidKeyStore that needs the user's authentication, and a Cipher in
 * ENCRYPT_MODE on it for the fingerprint CryptoObject. Any failure leaves isInitialized() false.
 */
public class FingerprintCryptoHelper {

    private static final String KEY_NAME = "dalnevel_fingerprint_key";

    private Cipher cipher;
    private boolean initialized = false;

    public void init() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore is loaded with no stream; this load must happen before getKey
            // can read the alias.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Generating an authentication-bound key throws when the device has no secure lock
            // screen or no enrolled fingerprint, and the catch then clears the flag.
            keyGenerator.generateKey();

            // The transformation is built from the same constants as the key spec, so its block
            // mode and padding match what the key allows; cipher.init throws on a mismatch.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Cipher getCipher() {
        return cipher;
    }
}
