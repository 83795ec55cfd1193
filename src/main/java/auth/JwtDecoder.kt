package auth

import com.google.gson.JsonParser
import java.util.Base64

object JwtDecoder {
    /** The claim of the token's payload, null when absent; throws when the token is no JWT. */
    fun getClaim(token: String, name: String): String? {
        val parts = token.split('.')
        require(parts.size == 3) { "Not a JWT" }
        val payload = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        return payload.get(name)?.takeUnless { it.isJsonNull }?.asString
    }
}
