/*
 * Turns Serializable objects into letter strings and back. Java serialization produces the bytes,
 * and encodeBytes writes each byte high nibble first. decodeBytes reverses that step before
 * ObjectInputStream rebuilds the object.
 */
package app.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializes objects to strings that encode each byte as two letters 'a'..'p', and back.
 */
public abstract class ObjectSerializer {
    public static byte[] decodeBytes(String serialString) {
        // Assumes an even-length string of letters 'a'..'p', where each pair yields one byte.
        byte[] bytes = new byte[serialString.length() / 2];

        for (int i = 0; i < serialString.length(); i += 2) {
            // Get the first and second characters and convert them back to the original byte values.
            char firstChar = serialString.charAt(i);
            // The high nibble is shifted into place first and the low nibble is then added; for
            // "pp", 15<<4 is 240, stored as -16, and adding 15 gives -1, which is the byte 0xFF.
            bytes[i / 2] = (byte) ((firstChar - 'a') << 4);

            char secondChar = serialString.charAt(i + 1);
            bytes[i / 2] += (byte) (secondChar - 'a');
        }

        return bytes;
    }

    public static Object deserialize(String value) throws IOException {
        // Null and empty both map to null, matching serialize writing "" for null.
        if (value == null || value.length() == 0) {
            return null;
        }

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(decodeBytes(value));
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);

            return objectStream.readObject();
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }

    public static String encodeBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            // Masking after the shift drops sign-extended bits, so -1 (0xFF) gives 15 and the
            // letter 'p' rather than a negative offset.
            char firstChar = (char) ((b >> 4 & 0x0F) + 'a');
            sb.append(firstChar);
            char secondChar = (char) ((b & 0x0F) + 'a');
            sb.append(secondChar);
        }

        return sb.toString();
    }

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }

        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            // Closing flushes buffered serialization data, so the byte array is read only
            // afterwards.
            objectStream.close();

            byte[] bytes = byteStream.toByteArray();
            return encodeBytes(bytes);
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }
}
