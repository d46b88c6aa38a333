/*
 * Collects each form field in two places: the OkHttp FormBody builder that HttpUtil posts, and a
 * map used only for toString logging.
 */
package com.melvafen.bdhy.app.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

public class HttpParamModel {

    public FormBody.Builder form;
    private Map<String,String> params;
    public HttpParamModel(){
        form = new FormBody.Builder();
        params=new HashMap<>();
    }

    public void add(String name,String value){
        // Null names and values become empty strings, so a missing value is still sent.
        name = (name == null ? "" : name);
        value = (value == null ? "" : value);
        form.add(name,value);
        params.put(name,value);
    }

    @Override
    public String toString() {
        return "HttpParamModel{" + "params=" + params + '}';
    }
}
