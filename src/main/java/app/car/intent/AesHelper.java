/*
 * Decrypts byte arrays with AES in CTR mode using a Base64 key and a fixed IV, and creates random
 * AES keys in that same Base64 form, so a string from generateKey can be passed straight to
 * decrypt. Null input, a missing cipher, a rejected key and a failed doFinal all give null instead
 * of an exception.
 */
package app.car.intent;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class   AesHelper {
    /**
     * The same 16-byte IV (one AES block) starts the counter on every call, so only data encrypted
     * with this exact IV and the same key decrypts correctly.
     */
    static byte[] iv = {
            105, -35, -88, 69, 92, 125, -44, 37, 75, -13, 83, -73, 115, 48, 78, -20
    };
    public static String decrypt(byte[] arrayIn,String key){
        if(arrayIn == null) {
            return null;
        }
        IvParameterSpec param = new IvParameterSpec(iv);
        Cipher decriptor;
        try {
            decriptor = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
        // The decoded key must be 16, 24 or 32 bytes; any other length makes init throw
        // InvalidKeyException, which returns null.
        byte[] bytes = Base64.decode(key,Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(bytes,"AES");
        try {
            decriptor.init(Cipher.DECRYPT_MODE,skeySpec,param);
        } catch (InvalidAlgorithmParameterException e) {

        } catch (InvalidKeyException e) {
            return null;
        }
        byte[] arrOut;
        try {
            // CTR with NoPadding accepts any input length, and the output is exactly as long as
            // the input.
            arrOut = decriptor.doFinal(arrayIn);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }
        // The bytes are turned into text with the platform default charset.
        return new String(arrOut);
    }
    public static String generateKey(){
        KeyGenerator keyGen;
        try {
            keyGen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // 128 bits gives a 16-byte key, which Base64 DEFAULT encodes as 24 characters plus a line
        // break; decode accepts that break.
        keyGen.init(128);
        SecretKey key = keyGen.generateKey();
        return (Base64.encodeToString(key.getEncoded(),Base64.DEFAULT));
    }
}
