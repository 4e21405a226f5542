/*
 * OkHttp interceptor that adds an Authorization header holding a freshly encrypted timestamp to
 * each outgoing request. intercept calls getDriverToken, which derives the key with md5 and passes
 * it to encryptCurrentDate. Nothing is cached, so each request carries the second at which it was
 * sent.
 */
package via.driver.v2.network.presignedurls

import java.math.BigInteger
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

class LocalAuthorizationInterceptor : Interceptor {

    private fun encryptCurrentDate(symKey: String): String {
        val timeStamp = Instant.now().epochSecond.toString()
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key is the 32-character hex string from md5, so its 32 UTF-8 bytes form an AES-256
        // key.
        val secretKey = SecretKeySpec(symKey.toByteArray(Charsets.UTF_8), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // A 10-digit second count pads to one 16-byte block, which Base64 turns into 24
        // characters.
        val encryptedByteArray = cipher.doFinal(timeStamp.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(encryptedByteArray)
    }

    // The token is the current epoch second, AES-encrypted with an MD5-derived key.
    private fun getDriverToken(): String {
        val symKey = md5("DRIVER_TOKEN_SECRET")
        return encryptCurrentDate(symKey)
    }

    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        // BigInteger drops leading zero digits, so a digest starting with 0x0a would print only 31
        // characters; padStart restores 32 and keeps the key length valid.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so any Authorization header set earlier stays
        // alongside this one.
        val request = chain.request().newBuilder()
            .addHeader(AUTHORIZATION_HEADER, getDriverToken())
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
    }
}
