/*
 * Parses number strings leniently and formats money amounts. The parsers turn null, empty or
 * unparseable text into null or 0 instead of throwing. Two helpers convert decimal values to whole
 * hundredths by truncation. getPrice formats a Double with two rounded decimals and thousands
 * separators, and trims trailing zeros.
 */
package com.melvafen.bdhy.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DoubleUtil
{
    public static Float getFloat(String value)
    {
        Float f= null;
        // Null, empty or unparseable input returns null, not 0.
        if( value != null && !value.equals("") ){
            try{
                f = Float.parseFloat(value);
            }catch(Exception e){ }
        }
        return f;
    }

    public static int getFloat(Float value)
    {
        int i = 0;
        if( value != null ){
            try{
                // Scales the shown decimal to hundredths and truncates: 1.5f gives 150, 0.53f 53.
                i = new BigDecimal(value.toString()).movePointRight(2).intValue();
            }catch(Exception e){ }
        }
        return i;
    }

    public static String getPrice(Double value) {
        String str;
        if(value==null){
            value = 0d;
        }
        // Rounds half-up to two places; "#.00" leaves no leading zero, so 0.5 first becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        str = df.format(value);
        // Grouping works on the reversed string. The first chunk is the two decimals plus the
        // point, which is why the first comma is removed afterwards. 1234567.891 becomes
        // "1234567.89", reversed "98.7654321", chunked "98.,765,432,1", then "98.765,432,1", and
        // reversed back to "1,234,567.89".
        str = new StringBuilder(str).reverse().toString();
        String tempStr = "";
        for (int i = 0; i < str.length(); i++) {
            if ((i * 3 + 3) > str.length()) {
                tempStr += str.substring(i * 3, str.length());
                break;
            }
            tempStr += str.substring(i * 3, i * 3 + 3) + ",";
        }
        if (tempStr.endsWith(",")) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }
        tempStr = tempStr.replaceFirst(",", "");
        str = new StringBuilder(tempStr).reverse().toString();
        if(str.startsWith(".")){
            str = "0"+str;
        }
        if(str.startsWith("-.")){
            str = str.replace("-", "-0");
        }
        // A comma splits the sign from the digits when a negative number's digit count is a
        // multiple of three: -123.45 first becomes "-,123.45".
        if(str.startsWith("-,")){
            str = str.replace("-,", "-");
        }
        // Trailing zeros are trimmed: "1,000.00" gives "1,000" and "1.50" gives "1.5".
        if(str.endsWith(".00")){
            str = str.replace(".00", "");
        }
        if(str.contains(".")&&str.endsWith("0")){
            str = str.substring(0,str.length()-1);
        }
        return str;
    }

    /**
     * value must not be null, since only NumberFormatException is caught. The result is in
     * hundredths and truncated: "1.239" gives 123, "0.29" gives 29, and "" gives 0.
     */
    public static long parseDouble(String value) {
        long longValue = 0;
        try {
            if(value.startsWith(".")){
                value = "0"+value;
            }
            if(value.startsWith("-.")){
                value = value.replace("-", "-0");
            }
            if(value.endsWith(".")){
                value = value+"0";
            }
            if(value.equals("") || value.equals(".")){
                value = "0";
            }
            // BigDecimal.valueOf uses the shortest decimal text of the double, so 1.15 scales to
            // 115, where the exact binary value would truncate to 114.
            longValue = BigDecimal.valueOf(Double.parseDouble(value)).movePointRight(2).longValue();
        }catch (NumberFormatException ex){

        }
        return longValue;
    }

    public static double getDouble(String value){
        double f = 0;
        if( value != null && !value.equals("") ){
            try{
                f = Double.parseDouble(value);
            }catch(Exception e){ }
        }
        return f;
    }

    public static int getInt(String value){
        int i = 0;
        if( value != null && !value.equals("") ){
            try{
                i = Integer.parseInt(value);
            }catch(Exception e){ }
        }
        return i;
    }

}
