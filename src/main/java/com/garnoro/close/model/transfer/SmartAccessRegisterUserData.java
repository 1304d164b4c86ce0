package com.garnoro.close.model.transfer;

/**
 * The smart access server's answer to a user's registration: [crypted] is the chat's AES key (as
 * Base64 text) wrapped with the user's public RSA key (OAEP, SHA-1), [payload] the user's data
 * (SmartAccessUserData as JSON) encrypted with that AES key (GCM: iv, tag, cipher text, Base64).
 * A Java class: the handlers read it with a plain Moshi.
 */
public class SmartAccessRegisterUserData {
    public String crypted;
    public String payload;
}
