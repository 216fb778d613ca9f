package br.com.talrezo.interfaceautomacao.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation usada para identificar um campo customizado da uri.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UriCustomizeFieldName {
    /**
     * Key name for a customized field; the parsers shown here do not read it.
     */
    String value();
}
