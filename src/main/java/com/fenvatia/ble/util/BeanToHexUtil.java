/*
 * Turns an object into a hex frame string with a trailing CRC, driven by HexProvider annotations
 * on its fields. encodeBeanToHexBean converts each annotated String, int or List field to hex and
 * stores it in a map keyed by its index, encoding list elements recursively at keys offset past
 * the entries already stored. toHexStrAndCrcCheck then joins the map's values, optionally writes
 * the frame length into the second byte, and appends two bytes from HexStringUtils.CRC_XModem.
 */
package com.fenvatia.ble.util;

import com.fenvatia.ble.field.HexProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BeanToHexUtil {

    /**
     * 编码bean到HexBeans
     * @param hexs
     * @param isList
     * @param object
     */
    private static void encodeBeanToHexBean(HashMap<Integer, HexBean> hexs, boolean isList, Object object) {
        // Only fields declared in the object's own class are read; inherited annotated fields are
        // not encoded.
        Field[] declaredFields = object.getClass().getDeclaredFields();
        // Offset for list elements: with 3 entries stored, an element's indices 0 and 1 become
        // keys 3 and 4, and the next element starts at 5.
        int currentOrderIndex = hexs.size();
        for (Field field : declaredFields) {
            // A field without HexProvider is skipped and not encoded.
            if (!field.isAnnotationPresent(HexProvider.class)) {
                continue;
            }
            HexBean hexBean = new HexBean();
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            if (field.isAnnotationPresent(HexProvider.class)) {
                HexProvider hexProvider = field.getAnnotation(HexProvider.class);
                int index = hexProvider.index();
                int length = hexProvider.length();
                boolean isListField = hexProvider.isList();
                boolean isAuto = hexProvider.isAuto();
                int limit=hexProvider.limit();
                hexBean.setLength(length);
                hexBean.setIndex(index);
                hexBean.setList(isListField);
                hexBean.setAuto(isAuto);
                hexBean.setLimit(limit);
            }

            // Stays empty for a List field, for other field types, and when reflection fails.
            String value = "";
            try {
                if (String.class.isAssignableFrom(field.getType())) {
                    Object fieldValue = field.get(object);
                    if (fieldValue == null) {
                        value = "";
                    } else {
                        // The annotation's length is not applied to strings; "A1" becomes "4131".
                        value = HexStringUtils.str2HexStr((String) fieldValue);
                    }
                } else if (int.class.isAssignableFrom(field.getType())) {
                    int fieldValue = (int) field.get(object);
                    // Hex类型为int的使用bytebuff的方法捕获值
                    if(hexBean.getLength()>1) {
                        byte[] bytes = HexStringUtils.intTobyteArr(fieldValue, hexBean.getLength());
                        int limit= hexBean.getLimit();
                        // Keeps the last limit bytes: 0x12345678 with length 4 and limit 2 gives
                        // 12 34 56 78 and then "5678"; limit 0 or less keeps all. This exception
                        // is not caught here and leaves toHexStrAndCrcCheck.
                        if(limit>bytes.length)
                            throw new NumberFormatException("limit num isError! limit > length");
                        if(limit<=0)
                            value= HexStringUtils.toHexString(bytes);
                        else {
                            byte[] newbytes = new byte[limit];
                            System.arraycopy(bytes, bytes.length - limit, newbytes, 0, limit);
                            value= HexStringUtils.toHexString(newbytes);
                        }
                    }
                    else
                    {
                        // Length 1 or less writes one byte, e.g. 0x0D gives "0D".
                        byte b= HexStringUtils.intToByte(fieldValue);
                        value = HexStringUtils.toHexString(new byte[] {b});
                    }
                } else if (List.class.isAssignableFrom(field.getType())) {
                    // A null list is skipped; fields declared after it are still encoded.
                    if (field.get(object) == null) {
                        continue;
                    }
                    Type type = field.getGenericType();
                    // A raw List field has no type argument, so none of its elements are encoded.
                    if (type instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) type;
                        Class genericClazz = (Class) pt.getActualTypeArguments()[0];

                        Class<?> aClass = field.get(object).getClass();
                        // size and get are looked up on the List interface, so any list class works.
                        int size = (int) List.class.getMethod("size").invoke(field.get(object));


                        for (int i = 0; i < size; i++) {
                            Method get = List.class.getMethod("get", int.class);
                            if (!get.isAccessible()) {
                                get.setAccessible(true);
                            }
                            Object genericContent = get.invoke(field.get(object), i);
                            encodeBeanToHexBean(hexs, true, genericContent);

                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            hexBean.setValue(value);


            // Element fields go to index plus offset; top-level fields go to their annotation
            // index unless marked isList. An equal key replaces the earlier entry.
            if(isList) {
                hexs.put(hexBean.getIndex()+currentOrderIndex, hexBean);
            }else {
                if(!hexBean.isList())
                {
                    hexs.put(hexBean.getIndex(), hexBean);
                }
            }
        }
    }

    /**
     * For an object with no annotated fields the body is empty and only the CRC of empty input,
     * "FFFF", is returned.
     */
    public static String toHexStrAndCrcCheck(Object object)
    {
        HashMap<Integer, HexBean> hexs=new HashMap<Integer, HexBean>();
        BeanToHexUtil.encodeBeanToHexBean(hexs, false, object);
        StringBuilder sb=new StringBuilder();

        // The frame order is the iteration order of HashMap.values(), not the order of
        // declaration.
        Collection<HexBean> collection=hexs.values();
        ArrayList<HexBean> arrayList=new ArrayList<>(collection);

        boolean isHaveAuto=false;
        for (HexBean v: arrayList)
        {
            if(v.isAuto()&&(arrayList.indexOf(v)==1))
            {
                isHaveAuto=true;
            }

            sb.append(v.getValue());
        }

        if(isHaveAuto)
        {
            // Applies only when the value at position 1 has isAuto and the body has at least 3
            // bytes; the second byte becomes the byte count including both CRC bytes: 12 hex
            // digits give (12+4)/2 = 8, written "08". Counts of 256 or more write "00".
            if(sb.length()>=3*2)
            {

                sb.replace(2,4,HexStringUtils.toHexString(new byte[] {HexStringUtils.intToByte((sb.length()+4)/2)}));


            }
        }
        // The CRC covers the body after the length byte is written, so the patch must come first.
        int crcvalue= HexStringUtils.CRC_XModem(HexStringUtils.toByteArray(sb.toString()));

        // Bytes 2 and 3 of the big-endian array are the high and low CRC byte, e.g. 0x1A2B appends
        // "1A2B".
        byte[] crcBytes= HexStringUtils.intTobyteArr(crcvalue,4);
        sb.append(HexStringUtils.toHexString(new byte[] {crcBytes[2],crcBytes[3]}));
        return sb.toString();

    }
}
