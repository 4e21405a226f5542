/*
 * Serializes an object with standard Java serialization and returns a SHA-1 digest of those bytes
 * as a String. The String is built directly from the raw digest bytes with the platform default
 * charset, not hex-encoded.
 */
package app.hash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ObjectHasher {

    public static String hash(Serializable object) {
        // A null object yields null without touching the streams.
        if (object == null) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(object);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(byteArrayOutputStream.toByteArray());
            return new String(messageDigest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Serialization and digest failures are only printed; control falls through to the
            // final return null.
            e.printStackTrace();
        } finally {
            // oos stays null if its constructor threw, so only a stream that was actually opened
            // is closed.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
