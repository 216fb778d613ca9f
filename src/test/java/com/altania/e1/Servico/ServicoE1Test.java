/*
 * Runs a local ServidorE1 on a free port and checks ServicoE1. Sessions of connection type 10 must
 * open and close through ServicoE1 only, and each module facade encodes its calls as JSON-style or
 * delimited text. Setup clears the static Conexao state and starts the server. Teardown closes any
 * open session and restores JSON mode and the ":|" separators, because these settings are static
 * and would carry into later tests.
 */
package com.altania.e1.Servico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altania.e1.Comunicacao.Conexao;
import com.altania.e1.Impressora.Utilidades.Inteiro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import servicoe1.ServidorE1;

@RunWith(RobolectricTestRunner.class)
public class ServicoE1Test {
    private ServidorE1 servidor;
    private String endereco;

    @Before
    public void iniciaServico() throws Exception {
        // Conexao state is static and outlives other test classes in this sandbox
        Conexao.cleanConnection();
        // Port 0 lets the system pick a free port, which getPorta reports back.
        servidor = new ServidorE1(0);
        endereco = "127.0.0.1:" + servidor.getPorta();
    }

    @After
    public void paraServico() throws Exception {
        if (ServicoE1.isAberto())
            ServicoE1.Fechar();
        ServicoE1.SetTipoComando(ServicoE1.COMANDO_JSON);
        ServicoE1.SetSepValores(":|");
        servidor.fechar();
    }

    private static String texto(byte[] b) {
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void sessaoAbreEFechaSoPeloServico() {
        // Type 10 opened directly, not through ServicoE1, is refused.
        assertEquals(-404, new Conexao().Abrir(null, 10, "Servico", endereco, 1000));
        // Opened through ServicoE1, the same address succeeds with 0.
        assertEquals(0, ServicoE1.Abrir(endereco, 1000));
        assertTrue(ServicoE1.isAberto());
        // While the service holds the session, closing it with a plain Conexao is refused with
        // -405.
        assertEquals(-405, new Conexao().Fechar());
        assertEquals(0, ServicoE1.Fechar());
        assertFalse(ServicoE1.isAberto());
    }

    @Test
    public void modulosPeloServicoEmJSONeDelimitado() {
        assertEquals(0, ServicoE1.Abrir(endereco, 1000));
        // In JSON mode the text is the module, the function and name=value pairs joined by "|",
        // with string values in quotes.
        assertEquals("Impressor|ImpressaoTexto|dados=\"ola\"|posicao=0|estilo=1|tamanho=2",
                texto(ServicoE1.Termica.ImpressaoTexto("ola", 0, 1, 2)));
        assertEquals("Etiqueta|GerarQRCodeAuto|x=1|y=2|rotate=0|widthUnit=4|Data=\"abc\"",
                texto(ServicoE1.Etiqueta.GerarQRCodeAuto(1, 2, 0, 4, "abc")));
        assertEquals("SAT|ConsultarStatusOperacional|numeroSessao=12|chave=\"123456789\"",
                texto(ServicoE1.SAT.ConsultarStatusOperacional(12, "123456789")));

        assertEquals(0, ServicoE1.SetTipoComando(ServicoE1.COMANDO_DELIMITADO));
        ServicoE1.SetSepValores("#;");
        // In delimited mode only the bare values follow the module and function, with no names and
        // no quotes.
        assertEquals("Impressor|ImpressaoTexto|ola|0|1|2", texto(ServicoE1.Termica.ImpressaoTexto("ola", 0, 1, 2)));
        assertEquals("Etiqueta|GerarQRCodeAuto|1|2|0|4|abc", texto(ServicoE1.Etiqueta.GerarQRCodeAuto(1, 2, 0, 4, "abc")));
        assertEquals("SAT|ConsultarStatusOperacional|12|123456789", texto(ServicoE1.SAT.ConsultarStatusOperacional(12, "123456789")));
        assertEquals(0, ServicoE1.Fechar());

        // Closed: the facades answer -403 without reaching the service.
        assertEquals("-403", texto(ServicoE1.Termica.AvancaPapel(1)));
    }

    @Test
    public void comandosRecusados() {
        // getJSON returns null for an unknown function, a wrong number of arguments, or a
        // non-numeric value where a number is expected.
        assertNull(ServicoE1.getJSON("Impressor", "Inexistente"));
        assertNull(ServicoE1.getJSON("Impressor", "AvancaPapel", "1", "2"));
        assertNull(ServicoE1.getJSON("Impressor", "AvancaPapel", "um"));
        // An unknown mode value returns -9999 and leaves the current mode unchanged.
        assertEquals(-9999, ServicoE1.SetTipoComando(2));
        assertEquals(ServicoE1.COMANDO_JSON, ServicoE1.GetTipoComando());
        Inteiro ret = new Inteiro();
        // A negative size returns null and puts -9999 into the Inteiro out-parameter.
        assertNull(ServicoE1.ReceberDados(ret, -1));
        assertEquals(-9999, ret.getValor());
    }
}
