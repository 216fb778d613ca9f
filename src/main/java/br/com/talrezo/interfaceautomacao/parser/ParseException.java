package br.com.talrezo.interfaceautomacao.parser;

/**
 * Falha ao converter um objeto em URI ou uma URI em objeto.
 */
public class ParseException extends Exception {

    /**
     * Transacoes wraps this in IllegalArgumentException, so its callers see an unchecked
     * exception.
     */
    public ParseException(String mensagem) {
        super(mensagem);
    }

    public ParseException(Throwable causa) {
        super(causa);
    }

    public ParseException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
