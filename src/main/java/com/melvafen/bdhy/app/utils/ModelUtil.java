/*
 * Reads and writes org.json trees without letting JSONException escape: each method catches it,
 * prints the stack trace and falls back to a fixed value. The parsing helpers turn text into a
 * JSONObject or JSONArray and return null for empty or malformed input. The key-path getters take
 * keys as varargs and step into a nested object for each key but the last. They read the last key
 * with a typed getter; a missing key, a JSON null or a non-object on the way ends the walk with
 * the method's default. getSplitArray groups a flat array into rows of fixed size, and the
 * setModelValue overloads put one value and return the same object for chaining.
 */
package com.melvafen.bdhy.app.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelUtil {

    /**
     * 字符串转模型
     *
     * @param value
     * @return
     */
    public static JSONObject getModel(String value) {
        // Null or empty text returns null without parsing. Text that is not a JSON object also
        // ends as null after the stack trace is printed, so callers must check for null.
        JSONObject returnValue = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                returnValue = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * JSONArray获取模型
     *
     * @param array
     * @param index
     * @return
     */
    public static JSONObject getModel(JSONArray array, int index) {
        // A null array gives null. An index out of range, or an element that is not an object,
        // makes getJSONObject throw, and that case also ends as null.
        JSONObject returnValue = null;
        if (array != null) {
            try {
                returnValue = array.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * 获取子节点模型
     *
     * @param model
     * @param value
     * @return
     */
    public static JSONObject getModel(JSONObject model, String... value) {
        // Walks the key path. For keys "a","b" on {"a":{"b":{"c":1}}}, model first moves to the
        // object under "a", then the object under "b", {"c":1}, is returned. Reassigning model
        // only changes the local reference, so the caller's object is untouched. With no keys, or
        // a missing key or JSON null anywhere on the path, the loop stops and null is returned. An
        // intermediate value that is not an object throws and is caught, also giving null.
        JSONObject returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            // Only the last key produces the result; every earlier key has to lead
                            // to a nested object.
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getJSONObject(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * 字符串转数组
     *
     * @param value
     * @return
     */
    public static JSONArray getArray(String value) {
        JSONArray returnValue = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                returnValue = new JSONArray(value);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * 获取INT数据
     *
     * @param model
     * @param value
     * @return
     */
    public static int getIntValue(JSONObject model, String... value) {
        // Delegates with -1 as the fallback, so a stored -1 cannot be told apart from a missing
        // value.
        return getIntValue(model, -1, value);
    }

    /**
     * 获取INT数据 默认值
     *
     * @param model
     * @param defautl
     * @param value
     * @return
     */
    public static int getIntValue(JSONObject model, int defautl, String... value) {
        // returnValue is an Object so that null can mean "not found"; the int from getInt is boxed
        // when assigned. Example: keys "a","n" on {"a":{"n":7}} give 7. On {"a":{}} the walk
        // breaks at "n" and defautl is returned. A value getInt cannot read as a number throws,
        // which also gives defautl.
        Object returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getInt(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return defautl;
        }
        // Unboxes the Integer stored above; this line is reached only when the last key was read.
        return (int) returnValue;
    }

    /**
     * Same path walk as getIntValue, but the last key is read with getDouble and the caller
     * chooses the fallback in defaut.
     */
    public static double getDoubleValue(JSONObject model, double defaut, String... value) {
        Object returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getDouble(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return defaut;
        }
        return (double) returnValue;
    }

    public static double getDoubleValue(JSONObject model, String... value) {
        // Uses -1.00 as the fallback for a missing or unreadable value.
        return getDoubleValue(model, -1.00, value);
    }

    /**
     * 获取BOOLEAN数据
     *
     * @param model
     * @param value
     * @return
     */
    public static boolean getBooleanValue(JSONObject model, String... value) {
        // A missing, null or unreadable value all collapse to false, so false cannot tell an
        // absent key from a stored false.
        Object returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getBoolean(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return false;
        }
        return (boolean) returnValue;
    }

    /**
     * 获取Long数据
     *
     * @param model
     * @param value
     * @return
     */
    public static long getLongValue(JSONObject model, long defautl, String... value) {
        // Same path walk, reading the last key with getLong and falling back to defautl.
        Object returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getLong(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return defautl;
        }
        return (long) returnValue;
    }

    public static long getLongValue(JSONObject model, String... value) {
        // Uses -1 as the fallback, widened to long.
        return getLongValue(model, -1, value);
    }

    /**
     * 获取String数据
     *
     * @param model
     * @param value
     * @return
     */
    public static String getStringValue(JSONObject model, String... value) {
        // Unlike the numeric getters there is no caller-chosen default: any miss gives the empty
        // string, never null. getString turns a stored number or boolean into its text, so 5 comes
        // back as "5".
        String returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getString(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return "";
        }
        return returnValue;
    }

    /**
     * 获取String数据
     *
     * @param model
     * @param index
     * @return
     */
    public static String getStringValue(JSONArray model, int index) {
        // model must be non-null here, since only JSONException is caught. An index out of range
        // is caught and gives the empty string.
        String returnValue = null;
        try {
            returnValue = model.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
            returnValue = null;
        }
        if (returnValue == null) {
            return "";
        }
        return returnValue;
    }

    /**
     * 获取JSONArray数据
     *
     * @param model
     * @param value
     * @return
     */
    public static JSONArray getArrayValue(JSONObject model, String... value) {
        // A miss returns a new empty JSONArray that is not stored in model, so adding to it leaves
        // the tree unchanged.
        JSONArray returnValue = null;
        if (value != null) {
            try {
                if (value.length > 0) {
                    for (int i = 0; i < value.length; i++) {
                        String temp = value[i];
                        if (model != null && model.has(temp) && !model.isNull(temp)) {
                            if (temp != null && i == value.length - 1) {
                                returnValue = model.getJSONArray(temp);
                            } else {
                                model = model.getJSONObject(temp);
                                continue;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        if (returnValue == null) {
            return new JSONArray();
        }
        return returnValue;
    }

    /**
     * 将一个数组切分成小份JSONArray
     *
     * @param jsonArray
     * @param sp        每个单元的数据个数
     * @return 二维JSONArray
     */
    public static JSONArray getSplitArray(JSONArray jsonArray, int sp) {
        JSONArray returnValue = new JSONArray();
        try {
            // sp must be above zero because it divides the length. Example with 7 elements and sp
            // 3: len is 2, so the loop builds rows from indices 0–2 and 3–5 under keys model1 to
            // model3. The remainder 1 then adds a last row holding only model1 from index 6,
            // giving 3 rows in all.
            int len = jsonArray.length() / sp;
            for (int i = 0; i < len * sp; i += sp) {
                JSONObject temp = new JSONObject();
                for (int j = 0; j < sp; j++) {
                    // An element that is not an object makes getModel return null, and putting
                    // null under a key leaves that key out of the row.
                    temp.put("model" + (j + 1), getModel(jsonArray, i + j));
                }
                returnValue.put(temp);
            }
            int temp = jsonArray.length() % sp;
            if (temp != 0) {
                JSONObject temp1 = new JSONObject();
                for (int j = 0; j < temp; j++) {
                    temp1.put("model" + (j + 1), getModel(jsonArray, len * sp + j));
                }
                returnValue.put(temp1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException drops the rows built so far and yields an empty array.
            returnValue = new JSONArray();
        }
        return returnValue;
    }

    /**
     * Replaces the array under key with its grouped form, in place. A missing or non-array value
     * reads as an empty array, so the key holds an empty array after the call.
     */
    public static void getSplitArray2(JSONObject view, String key, int sp) {
        JSONArray arrayValue = ModelUtil.getArrayValue(view, key);
        JSONArray splitArray = ModelUtil.getSplitArray(arrayValue, sp);

        try {
            view.put(key, splitArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 为JSONObject添加String数据
     *
     * @param obj
     * @param key
     * @param value
     * @return
     */
    public static JSONObject setModelValue(JSONObject obj, String key, String value) {
        // Returns obj itself so calls can be chained. A JSONException from put is printed, and obj
        // comes back without the new value.
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 为JSONObject添加boolean数据
     *
     * @param obj
     * @param key
     * @param value
     * @return
     */
    public static JSONObject setModelValue(JSONObject obj, String key, boolean value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 为JSONObject添加int数据
     *
     * @param obj
     * @param key
     * @param value
     * @return
     */
    public static JSONObject setModelValue(JSONObject obj, String key, int value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 为JSONObject添加JSONObject数据
     *
     * @param obj
     * @param key
     * @param value
     * @return
     */
    public static JSONObject setModelValue(JSONObject obj, String key, JSONObject value) {
        // Passing a null value removes key from obj, as org.json's put does for objects.
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 为JSONObject添加JSONArray数据
     *
     * @param obj
     * @param key
     * @param value
     * @return
     */
    public static JSONObject setModelValue(JSONObject obj, String key, JSONArray value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
