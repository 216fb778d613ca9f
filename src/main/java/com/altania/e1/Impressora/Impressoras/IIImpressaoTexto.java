package com.altania.e1.Impressora.Impressoras;

/**
 * Saida de texto da impressora, dada a ImplementacaoAndroid pela classe do modelo.
 */
public interface IIImpressaoTexto {
    /**
     * Takes the text to print and returns the model's int result code.
     */
    int IImpressaoTexto(String dados);
}
