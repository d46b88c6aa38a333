package com.melvafen.bdhy.app.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs a logged-in request. The token itself is never sent: the server recomputes
 * MD5(token + noncestr + timestamp) with the member's current token.
 */
public class TokenUtils {

    /**
     * Keys "noncestr", "timestamp" (Unix seconds) and "signature".
     */
    public static Map<String, String> getToken(String token) {
        String noncestr = UUID.randomUUID().toString().replace("-", "");
        String timestamp = DateUtil.getInterfaceTime();
        Map<String, String> map = new HashMap<String, String>();
        map.put("noncestr", noncestr);
        map.put("timestamp", timestamp);
        map.put("signature", MD5Transfer.MD5(token + noncestr + timestamp));
        return map;
    }
}
