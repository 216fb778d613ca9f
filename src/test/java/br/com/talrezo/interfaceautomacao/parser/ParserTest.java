/*
 * Round-trips automation objects through InputParser and OutputParser under Robolectric: an object
 * is added to an InputParser, its toString() is parsed back by OutputParser, and the copy is
 * compared with the source. One test also checks that reading a payload as the wrong type fails,
 * and the other that a file field comes back only when the file could be written.
 */
package br.com.talrezo.interfaceautomacao.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.talrezo.interfaceautomacao.Cartoes;
import br.com.talrezo.interfaceautomacao.EntradaTransacao;
import br.com.talrezo.interfaceautomacao.Financiamentos;
import br.com.talrezo.interfaceautomacao.Operacoes;
import br.com.talrezo.interfaceautomacao.Personalizacao;
import br.com.talrezo.interfaceautomacao.SaidaTransacao;
import br.com.talrezo.interfaceautomacao.ViasImpressao;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void saidaVoltaCampoACampoEUriDeOutroObjetoERecusada() throws Exception {
        // The copy is compared through Gson JSON, so every serialized field must survive,
        // including the receipt list and texts with &, %, ? and =, which are reserved in URIs.
        SaidaTransacao saida = new SaidaTransacao()
                .informaOperacao(Operacoes.CANCELAMENTO)
                .informaValorTotal("1050")
                .informaTipoCartao(Cartoes.CARTAO_CREDITO)
                .informaTipoFinanciamento(Financiamentos.PARCELADO_EMISSOR)
                .informaNumeroParcelas(3)
                .informaDataHoraTransacao(new Date(1773595805000L))
                .informaComprovanteCompleto(Arrays.asList("LINHA 1", "R$ 10,50 & 100%"))
                .informaViasImprimir(ViasImpressao.VIA_CLIENTE)
                .informaRequerConfirmacao(false)
                .informaResultadoTransacao(0)
                .informaMensagemResultado("APROVADA ?=");
        saida.informaExisteTransacaoPendente(true);
        InputParser entrada = new InputParser("interfaceautomacao", "transacao");
        entrada.addObject(saida);

        SaidaTransacao lida = new OutputParser(entrada.toString()).getObject(SaidaTransacao.class);
        assertEquals(new Gson().toJson(saida), new Gson().toJson(lida));

        // A payload built from EntradaTransacao, asked for as SaidaTransacao, has to raise
        // ParseException.
        InputParser outro = new InputParser("interfaceautomacao", "transacao");
        outro.addObject(new EntradaTransacao(Operacoes.VENDA, "1"));
        assertThrows(ParseException.class, () -> new OutputParser(outro.toString()).getObject(SaidaTransacao.class));
    }

    @Test
    public void iconeSoVoltaQuandoGravado() throws Exception {
        // The icon is set by reflection on the built object, pointing at a temporary 3-byte file.
        Personalizacao personalizacao = new Personalizacao.Builder().build();
        File icone = File.createTempFile("icone", ".png");
        Files.write(icone.toPath(), new byte[]{1, 2, 3});
        ReflectionHelpers.setField(personalizacao, "iconeToolbar", icone);
        InputParser entrada = new InputParser("interfaceautomacao", "transacao");
        entrada.addObject(personalizacao);

        Personalizacao lida = new OutputParser(entrada.toString()).getObject(Personalizacao.class);
        File gravado = ReflectionHelpers.getField(lida, "iconeToolbar");
        // um arquivo que nao pode ser gravado em /sdcard nao volta
        assertTrue(gravado == null || gravado.exists());
    }
}
