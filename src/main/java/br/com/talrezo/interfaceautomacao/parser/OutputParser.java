/*
 * Rebuilds an annotated object from a URI string, the reverse of InputParser. The constructor
 * parses the URI once. getObject checks that its last path segment names the target class, creates
 * or reuses an instance, and walks the class and its superclasses, converting each annotated
 * field's query parameter with the matching private getter. A getter that returns null leaves the
 * field's current value in place. Personalizacao is created through its Builder, and only its two
 * file fields can be written to disk.
 */
package br.com.talrezo.interfaceautomacao.parser;

import android.net.Uri;
import android.util.Base64;

import br.com.talrezo.interfaceautomacao.Personalizacao;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;

public class OutputParser {

    /**
     * Parsed once in the constructor; every getter reads its query parameters from it.
     */
    private final Uri uri;

    public OutputParser(String uri) {
        this.uri = Uri.parse(uri);
    }


    private Object getPrimitive(Field field) throws ParseException {
        String key = field.getAnnotation(UriPrimitiveFieldName.class).value();
        String value = getString(key);
        Class<?> cls = field.getType();
        // A primitive field uses its wrapper's valueOf(String), e.g. "3" on an int field gives
        // Integer.valueOf("3") = 3. A missing parameter passes null: the numeric wrappers then
        // fail and a ParseException follows, while Boolean.valueOf(null) gives false. A char field
        // always fails, because Character has no valueOf(String).
        if (cls.isPrimitive()) {
            try {
                Class<?> wrappedClass = ClassUtils.primitiveToWrapper(cls);
                Method valueOfMethod = wrappedClass.getMethod("valueOf", String.class);
                return valueOfMethod.invoke(null, value);
            } catch (NoSuchMethodException |
                    IllegalAccessException | InvocationTargetException e) {
                throw new ParseException(e);
            }
        }

        // A field that is not primitive receives the query text unchanged.
        return value;
    }

    /**
     * Text that is not an exact constant name gives a ParseException.
     */
    private <T extends Enum<T>> T getEnum(Field field) throws ParseException {
        String key = field.getAnnotation(UriEnumFieldName.class).value();
        String value = getString(key);
        Class cls = field.getType();
        try {
            // The raw Class lets Enum.valueOf run on the field's type without a type bound. A
            // missing parameter yields null, so the field keeps its value.
            return value != null ? (T) Enum.valueOf(cls, value) : null;
        } catch (IllegalArgumentException e) {
            throw new ParseException(e);
        }
    }

    private List<String> getArray(Field field) {
        String key = field.getAnnotation(UriArrayFieldName.class).value();
        String value = getString(key);
        if (value == null) {
            return null;
        }
        // split drops trailing empty items, so "a;b;" gives [a, b], while an empty value "" gives
        // a list with one empty string.
        String[] split = value.split(";");
        List<String> array = new ArrayList<>(split.length);
        Collections.addAll(array, split);
        return array;
    }

    private String getString(String key) {
        // Uri returns the decoded value of the first parameter with this key, or null when it is
        // absent.
        return uri.getQueryParameter(key);
    }

    private Date getDate(Field field) {
        String key = field.getAnnotation(UriDateFieldName.class).value();
        try {
            String value = getString(key);
            // A missing or unparsable date yields null; a parse failure is only printed, so the
            // field keeps its current value.
            return value != null ? DateParser.string2Date(value) : null;
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the Personalizacao fields iconeToolbar and fonte are written to disk; any other file
     * field, or a file that cannot be written, yields null.
     */
    private File getFile(Field field) {
        String key = field.getAnnotation(UriFileFieldName.class).value();
        File file = null;
        try {
            String value = getString(key);
            if (value == null) {
                return null;
            }

            // Text that is not valid Base64 throws IllegalArgumentException, which the catch below
            // turns into null.
            byte[] fileData = Base64.decode(value, Base64.DEFAULT);

            // Field.equals compares declaring class, name and type, so a field with the same name
            // in another class does not match; if Personalizacao lacked the field,
            // getDeclaredField would throw and the catch would return null.
            if (field.equals(Personalizacao.class.getDeclaredField("iconeToolbar"))) {
                file = new File("/sdcard/icone.png");
            } else if (field.equals(Personalizacao.class.getDeclaredField("fonte"))){
                file = new File("/sdcard/font.otf");
            } else {
                return null;
            }

            // The stream replaces any existing file at that path and is closed by
            // try-with-resources even when write fails.
            try (FileOutputStream output = new FileOutputStream(file)) {
                output.write(fileData);
                output.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * When objeto is given, its fields are overwritten only where the URI has a usable value, so
     * it acts as a base of defaults.
     */
    public <T> T getObject(Class<T> cls, T objeto) throws ParseException {
        if (!cls.isAnnotationPresent(UriClass.class)) {
            throw new ParseException("URI n\u00e3o pode ser convertida!", new IllegalArgumentException());
        }

        UriClass uriClass = cls.getAnnotation(UriClass.class);
        try {
            if (cls == Personalizacao.class) {
                if (objeto == null) {
                    // The Builder supplies the starting values; other classes use newInstance and
                    // so need an accessible no-argument constructor.
                    objeto = (T) new Personalizacao.Builder().build();
                }
            } else {
                if (objeto == null) {
                    objeto = cls.newInstance();
                }
            }
            // The match ignores case, so a UriClass value of "pay" accepts a last segment of
            // "Pay"; any earlier segments are not checked.
            if (!uri.getLastPathSegment().equalsIgnoreCase(uriClass.value())) {
                throw new ParseException("URI invalida");
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new ParseException(e);
        }

        do {
            // cls is reassigned to each superclass below, so every level's declared fields are
            // visited, stopping before Object.
            for (Field field : cls.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = null;
                if (field.isAnnotationPresent(UriPrimitiveFieldName.class)) {
                    value = getPrimitive(field);
                } else if (field.isAnnotationPresent(UriEnumFieldName.class)) {
                    value = getEnum(field);
                } else if (field.isAnnotationPresent(UriArrayFieldName.class)) {
                    value = getArray(field);
                } else if (field.isAnnotationPresent(UriDateFieldName.class)) {
                    value = getDate(field);
                } else if (field.isAnnotationPresent(UriFileFieldName.class)) {
                    value = getFile(field);
                } else {
                    field.setAccessible(false);
                    continue;
                }

                // A null result leaves the existing value in place, so a missing parameter never
                // clears a field.
                if (value != null) {
                    try {
                        field.set(objeto, value);
                    } catch (IllegalAccessException exception) {
                        throw new ParseException(exception);
                    }
                }
                field.setAccessible(false);
            }
            cls = (Class<T>) cls.getSuperclass();
        } while (!cls.equals(Object.class));

        return objeto;
    }

    public <T> T getObject(Class<T> cls) throws ParseException {
        // Starts from a fresh instance instead of filling an existing one.
        return getObject(cls, null);
    }
}
