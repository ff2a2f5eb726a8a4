/*
 * Stand-in for Aliyun device security's session answer: a code (10000 is success) and the token.
 */
package net.security.device.api;

public class SecuritySession {
    public final int code;
    public final String session;

    public SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
