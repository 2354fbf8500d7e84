package me.lanleza.ipssdk.realtime.ips

/** The SDK's state that stands apart from a login: what a login was asked with. */
internal object Core {
    /** The user name, API key and domain (IPS name) a login was called with. */
    data class LoginCandidate(val userName: String, val apiKey: String, val ipsName: String)
}
