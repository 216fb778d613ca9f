package br.com.talrezo.interfaceautomacao.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation usada para identificar um arquivo dentro de uma objeto da uri.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UriFileFieldName {
    /**
     * Key of a file carried as Base64 text of its full contents.
     */
    String value();
}
