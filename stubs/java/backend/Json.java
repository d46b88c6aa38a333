/*
 * Reads and writes JSON text. Parse walks the string with one shared cursor, and value picks what
 * to build from the first non-space character: an Obj, an ArrayList, a String, a Boolean, null, a
 * Long or a Double. Write recurses over Maps, Collections and Strings, escaping quotes,
 * backslashes and control characters. It prints a whole Double under 1e15 without a fraction, so
 * 3.0 becomes 3. Obj's s, d, l, i and b readers give "", 0 or false for a missing key.
 */
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the JSON library of the shop's backend: reads data.json and writes the answers.
 * Objects are read as {@link Obj}, arrays as ArrayList, integral numbers as Long, others as Double.
 */
final class Json {

    private final String text;
    private int pos;

    private Json(String text) {
        this.text = text;
    }

    /**
     * A JSON object that keeps its key order, with typed readers that give "", 0 or false for a
     * missing key.
     */
    static final class Obj extends LinkedHashMap<String, Object> {

        /** Puts and returns this object, so answers can be built in one expression. */
        Obj with(String key, Object value) {
            put(key, value);
            return this;
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
        }

        double d(String key) {
            Object v = get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : v instanceof String && !((String) v).isEmpty() ? Double.parseDouble((String) v) : 0;
        }

        long l(String key) {
            return (long) d(key);
        }

        int i(String key) {
            return (int) d(key);
        }

        boolean b(String key) {
            return Boolean.TRUE.equals(get(key));
        }

        Obj o(String key) {
            return (Obj) get(key);
        }

        /** The list under key, created empty when missing. */
        @SuppressWarnings("unchecked")
        <T> List<T> list(String key) {
            return (List<T>) computeIfAbsent(key, k -> new ArrayList<>());
        }
    }

    /** Parses one JSON value. */
    static Object parse(String text) {
        return new Json(text).value();
    }

    /** Writes Maps, Collections, Strings, Numbers, Booleans and null as JSON. */
    static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(sb, e.getKey().toString());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            for (Object o : (Collection<?>) v) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
            sb.append(((Double) v).longValue());
        } else {
            sb.append(v);
        }
    }

    private Object value() {
        skip();
        char c = text.charAt(pos);
        if (c == '{') {
            Obj o = new Obj();
            pos++;
            while (next() != '}') {
                pos--;
                String key = (String) value();
                next();
                o.put(key, value());
                if (next() != ',') pos--;
            }
            return o;
        }
        if (c == '[') {
            List<Object> a = new ArrayList<>();
            pos++;
            while (next() != ']') {
                pos--;
                a.add(value());
                if (next() != ',') pos--;
            }
            return a;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (pos++; (c = text.charAt(pos++)) != '"'; ) {
                if (c == '\\') {
                    c = text.charAt(pos++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                        pos += 4;
                    } else if (c == 'n') c = '\n';
                    else if (c == 't') c = '\t';
                    else if (c == 'r') c = '\r';
                    else if (c == 'b') c = '\b';
                    else if (c == 'f') c = '\f';
                }
                sb.append(c);
            }
            return sb.toString();
        }
        int start = pos;
        while (pos < text.length() && "+-.eE0123456789truefalsn".indexOf(text.charAt(pos)) >= 0) pos++;
        String word = text.substring(start, pos);
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        if (word.equals("null")) return null;
        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }

    /** Skips white space and returns the next character, consuming it. */
    private char next() {
        skip();
        return text.charAt(pos++);
    }

    private void skip() {
        while (Character.isWhitespace(text.charAt(pos))) pos++;
    }
}
