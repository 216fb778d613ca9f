package br.com.talrezo.interfaceautomacao.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation usada para identificar um enum na uri.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UriEnumFieldName {
    /**
     * Key of an enum, carried as the constant's name.
     */
    String value();
}
