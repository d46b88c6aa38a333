package com.melvafen.bdhy.app.utils;

import java.security.MessageDigest;

/**
 * MD5 digests, used for cache file names and the request signature.
 */
public class MD5Transfer {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of value, or null if it cannot be computed.
     */
    public static String MD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
