package br.com.talrezo.interfaceautomacao.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation usada para marcar um construtor com as classes da uri associadas.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.CONSTRUCTOR)
public @interface UriMethodName {
    /**
     * Lists the UriClass annotations associated with the marked constructor; empty by default.
     */
    UriClass[] json() default {};
}
