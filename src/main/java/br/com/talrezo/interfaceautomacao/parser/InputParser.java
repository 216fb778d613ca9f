/*
 * Turns an annotated object into a URI string. The constructor fixes the scheme and authority.
 * addObject then appends the class's UriClass value as a path segment and walks the class and its
 * superclasses, adding each annotated non-null field as a query parameter formatted by its
 * annotation kind. The single builder accumulates everything, so each further addObject, addPath
 * or addParameter call appends to the same URI, and toString builds the result.
 */
package br.com.talrezo.interfaceautomacao.parser;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InputParser {

    /**
     * Instância para construir a url.
     */
    private final Uri.Builder uriBuilder;

    public InputParser(String scheme, String authority) {
        uriBuilder = new Uri.Builder();

        uriBuilder.scheme(scheme);
        uriBuilder.authority(authority);
    }

    /**
     * Uses the value's toString, so an int 3 becomes "3" and a double 10.5 becomes "10.5"; a null
     * field adds nothing, and any reflection failure is rethrown as ParseException.
     */
    private void getPrimitive(Object object, Field field) throws ParseException {
        String name = field.getAnnotation(UriPrimitiveFieldName.class).value();

        try {
            Object value = field.get(object);

            if (value != null) {
                addParameter(name, value.toString());
            }
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    private void getEnum(Object object, Field field) throws ParseException {
        Object value = null;
        try {
            value = field.get(object);
        } catch (IllegalAccessException e) {
            throw new ParseException(e);
        }
        if (value == null) {
            return;
        }

        String name = field.getAnnotation(UriEnumFieldName.class).value();
        // name() gives the declared constant name, which OutputParser.getEnum reads back with
        // Enum.valueOf, an exact and case-sensitive match.
        String enumName = ((Enum) value).name();

        if (enumName != null) {
            addParameter(name, enumName);
        }
    }

    private void getArray(Object object, Field field) throws ParseException {
        Object value = null;
        try {
            value = field.get(object);
        } catch (IllegalAccessException e) {
            throw new ParseException(e);
        }
        if (value == null) {
            return;
        }
        String name = field.getAnnotation(UriArrayFieldName.class).value();

        // Items are joined with ";", so ["a","b"] becomes "a;b"; OutputParser.getArray splits on
        // the same character, so an item that itself contains ";" comes back as several items.
        addParameter(name, StringUtils.join((List<String>) value, ";"));
    }

    private void getDate(Object object, Field field) throws ParseException {
        String name = field.getAnnotation(UriDateFieldName.class).value();

        try {
            Object value = field.get(object);

            if (value != null) {
                // The text comes from DateParser.date2String, and OutputParser.getDate reverses it
                // with DateParser.string2Date.
                addParameter(name, DateParser.date2String((Date) value));
            }
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    /**
     * Reads the whole file into memory and sends it as Base64 text. Unlike the other getters, any
     * failure is only printed, so the parameter is simply left out and addObject goes on.
     */
    private void getFile(Object object, Field field) {
        String name = field.getAnnotation(UriFileFieldName.class).value();

        try {
            File file = (File) field.get(object);
            if (file == null) {
                return;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buf = new byte[1024];
                // read returns -1 at end of file; each pass copies only the readNum bytes actually
                // filled, since the last chunk may be shorter than 1024.
                for (int readNum; (readNum = fis.read(buf)) != -1; ) {
                    bos.write(buf, 0, readNum);
                }
            }
            byte[] bytes = bos.toByteArray();
            addParameter(name, Base64.encodeToString(bytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will add a query parameter to url.
     */
    public void addParameter(String name, String value) throws ParseException {
        try {
            // Uri.Builder encodes the value and appends it even when the name already exists, so
            // adding a name twice gives two parameters.
            uriBuilder.appendQueryParameter(name, value);
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    /**
     * This method will add a path for URI.
     */
    public void addPath(String path) {
        uriBuilder.appendPath(path);
    }

    public void addObject(Object object) throws ParseException {

        // Only the object's own class is checked for UriClass; the value becomes the path segment
        // that OutputParser.getObject later compares with the last path segment.
        UriClass uriClass = object.getClass().getAnnotation(UriClass.class);
        if (uriClass == null) {
            throw new ParseException("Objeto n\u00e3o \u00e9 uma URI!", new IllegalArgumentException());
        }

        addPath(uriClass.value());

        // The do-while handles the class itself first and then each superclass, stopping before
        // Object, so inherited annotated fields are included.
        Class<?> currentClass = object.getClass();
        do {
            for (Field field : currentClass.getDeclaredFields()) {
                field.setAccessible(true);
                // The annotations are tested in this order and only the first match is used; a
                // field with none of these five is skipped.
                if (field.isAnnotationPresent(UriPrimitiveFieldName.class)) {
                    getPrimitive(object, field);
                } else if (field.isAnnotationPresent(UriEnumFieldName.class)) {
                    getEnum(object, field);
                } else if (field.isAnnotationPresent(UriArrayFieldName.class)) {
                    getArray(object, field);
                } else if (field.isAnnotationPresent(UriDateFieldName.class)) {
                    getDate(object, field);
                } else if (field.isAnnotationPresent(UriFileFieldName.class)) {
                    getFile(object, field);
                }
                // Accessibility is switched back off after each field, whether or not the field
                // was used.
                field.setAccessible(false);
            }
            currentClass = currentClass.getSuperclass();
        } while (!currentClass.equals(Object.class));
    }

    @Override
    public String toString() {
        return uriBuilder.build().toString();
    }
}
