/*
 * Serializable notification description (texts, icon, target activity and times) that travels as a
 * String. to serializes the object and maps each byte to one ISO-8859-1 character, and from
 * reverses this to rebuild it. ISO-8859-1 matters because it maps all 256 byte values one-to-one,
 * so the bytes survive the round trip, which other charsets may not do. toBytes returns the raw
 * serialized bytes instead.
 */
package com.zaltavan.gift.util;

import android.app.Activity;

import androidx.annotation.DrawableRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyObject implements Serializable {
    public String param;

    @DrawableRes
    public int icon;
    public String title;
    public String subText;
    public String content;

    public Class<? extends Activity> activityClass;
    /**
     * Starts as an empty list, so a new object never holds a null times.
     */
    public List<Long> times = new ArrayList<>();

    public Long firstTime;
    public Integer type;

    public static byte[] toBytes(NotifyObject notifyObject) throws IOException {
        //序列化对象
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
        outputStream.writeObject(notifyObject);
        outputStream.close();
        byte[] bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return bytes;
    }

    /**
     * key must come from to. Other text fails with an IOException, an unresolvable class gives a
     * ClassNotFoundException, and a different object type gives a ClassCastException.
     */
    public static NotifyObject from(String key) throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(key.getBytes("ISO-8859-1"));
        ObjectInputStream inputStream = new ObjectInputStream(byteInputStream);
        NotifyObject notifyObject = (NotifyObject) inputStream.readObject();
        inputStream.close();
        byteInputStream.close();
        return notifyObject;
    }

    public static String to(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
        outputStream.writeObject(notifyObject);
        outputStream.close();
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String key = new String(bytes, "ISO-8859-1");
        byteArrayOutputStream.close();
        return key;
    }
}
