package br.com.talrezo.interfaceautomacao.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation usada para identificar um primitivo, double ou string da uri.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UriPrimitiveFieldName {
    /**
     * Key of a value sent via toString and read back through the wrapper's valueOf.
     */
    String value();
}
