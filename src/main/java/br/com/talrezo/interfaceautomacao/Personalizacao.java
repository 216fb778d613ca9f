/*
 * Describes the visual customization asked of the payment application. Instances come only from
 * Builder.build because the constructor is private. Transacoes sends the object as its own URI
 * next to the transaction.
 */
package br.com.talrezo.interfaceautomacao;

import br.com.talrezo.interfaceautomacao.parser.UriClass;
import br.com.talrezo.interfaceautomacao.parser.UriFileFieldName;

import java.io.File;

/**
 * Personalização visual da aplicação de pagamento pedida pela automação.
 */
@UriClass("customization")
public class Personalizacao {

    @UriFileFieldName("toolbarIcon")
    private File iconeToolbar;

    @UriFileFieldName("font")
    private File fonte;

    private Personalizacao() {
    }

    public static class Builder {

        public Personalizacao build() {
            return new Personalizacao();
        }
    }
}
