/*
 * Encrypts text with the city config's RSA public key under PKCS#1 v1.5 padding and returns
 * single-line Base64; any failure, including missing config or key, yields an empty string.
 */
package app.common

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import via.driver.general.ViaDriverApp

class RsaEncryptor {


    companion object {
        fun encrypt(txt: String) =
                try {
                    // The configured key is Base64-decoded into X.509 public-key bytes.
                    val key = Base64.decode(ViaDriverApp.getConfigStore().cityConfig!!.features?.login?.encryptPassword?.publicKeyPemFormat, Base64.DEFAULT)

                    val spec = X509EncodedKeySpec(key)

                    val keyFactory = KeyFactory.getInstance("RSA");

                    val rsaPublicKey = keyFactory.generatePublic(spec);

                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

                    cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

                    // The text uses the default charset and must fit one RSA block, the key size
                    // in bytes minus 11.
                    Base64.encodeToString(cipher.doFinal(txt.toByteArray()), Base64.DEFAULT)

                } catch (e: Exception) {
                    e.printStackTrace()

                    ""
                }.trim()
                        .replace("\n", "")
    }
}
