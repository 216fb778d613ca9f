/*
 * Runs the SAT API end to end under Robolectric, printing on the SmartPOS printer device, whose
 * recorded commands the tests read back. Before each test the printer is cleared and the SAT is
 * activated, signed and unlocked, since its state carries over; sales come from
 * FactoryXMLSATTest.montaVenda. Responses are split on '|': field 1 holds the code and field 6 the
 * Base64 CF-e, and while the E1 service is open each call answers -406.
 */
package com.altania.e1.Fiscal;

import static com.altania.e1.Fiscal.FactoryXMLSATTest.CNPJ_EMITENTE;
import static com.altania.e1.Fiscal.FactoryXMLSATTest.CNPJ_SH;
import static com.altania.e1.Fiscal.FactoryXMLSATTest.SIGN_AC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altania.e1.Impressora.Termica;
import com.altania.e1.Servico.ServicoE1;
import com.cloudpos.POSTerminal;
import com.cloudpos.printer.PrinterDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import servicoe1.ServidorE1;

@RunWith(RobolectricTestRunner.class)
public class SATTest {
    private static final String CODIGO = "12345678";
    private PrinterDevice impressora;

    @Before
    public void satAtivadoEVinculado() throws Exception {
        Termica.setContext(RuntimeEnvironment.getApplication());
        impressora = (PrinterDevice) POSTerminal.getInstance(RuntimeEnvironment.getApplication())
                .getDevice(POSTerminal.DEVICE_NAME_PRINTER);
        // Clearing the recorded commands lets each test see only what it printed itself.
        impressora.clear();
        // O SAT guarda o estado entre os testes: ativa (ou ja esta ativo), vincula e desbloqueia
        assertTrue(SAT.AtivarSAT(1, 1, CNPJ_EMITENTE, CODIGO, 35).matches("1\\|0400[03]\\|.*"));
        // The two CNPJs are concatenated, 28 digits, and 13000 is the code the test accepts.
        assertTrue(SAT.AssociarAssinatura(2, CODIGO, CNPJ_SH + CNPJ_EMITENTE, SIGN_AC).startsWith("2|13000|"));
        // Its result is not checked, as the SAT may already be unlocked.
        SAT.DesbloquearSAT(3, CODIGO);
    }

    private static String impresso(PrinterDevice impressora) {
        // ISO-8859-1 maps each byte to one char, so contains matches the raw printer bytes.
        return new String(impressora.getCommands(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void vendaImpressaNoSmartPOS() throws Exception {
        String venda = FactoryXMLSATTest.montaVenda("vendaSAT.xml");
        String r = SAT.VendaImpressaSAT(5, "SMARTPOS", "", 0, 10, CODIGO, venda);
        // The -1 limit keeps trailing empty fields, so indexes hold on responses that end in empty
        // fields.
        String[] campos = r.split("\\|", -1);
        assertEquals("06000", campos[1]);
        assertEquals("|0|5|0|0", r.substring(r.length() - 8));
        // O CF-e devolvido traz os itens e o total calculado da venda: 2 x 10,00 + 5,50 - 0,50 - 1,00
        String cfe = SAT.DecodificaBase64(campos[6]);
        assertTrue(cfe, cfe.contains("<vCFe>24.00</vCFe>"));
        assertTrue(impresso(impressora).contains("Cafe"));
    }

    @Test
    public void cancelamentoImpressoDaUltimaVenda() throws Exception {
        // The sale is sent without printing; its field 8 is the key the cancellation must carry as
        // chCanc.
        String[] venda = SAT.EnviarDadosVenda(20, CODIGO, FactoryXMLSATTest.montaVenda("vendaSAT.xml")).split("\\|", -1);
        String cfe = SAT.DecodificaBase64(venda[6]);
        String r = SAT.CancelaVendaImpressaSAT(5, "SMARTPOS", "", 0, CODIGO, cfe);
        String[] campos = r.split("\\|", -1);
        assertEquals("07000", campos[1]);
        assertEquals("|0|5|0|0", r.substring(r.length() - 8));
        assertTrue(SAT.DecodificaBase64(campos[6]).contains("chCanc=\"" + venda[8] + "\""));
        assertTrue(impressora.getCommands().length > 0);
        // Cancelada, ela nao e mais a ultima venda que o SAT cancela
        assertTrue(SAT.CancelaVendaImpressaSAT(5, "SMARTPOS", "", 0, CODIGO, cfe).contains("|07002|"));
    }

    @Test
    public void statusEspecificoOperacionalDoLogEIndexInvalido() {
        // Index 1 gets a fixed value, and index 13 a date-time with two spaces between date and
        // time.
        assertEquals("900004019", SAT.ConsultarStatusEspecifico(1, 30, CODIGO));
        assertTrue(SAT.ConsultarStatusEspecifico(13, 31, CODIGO).matches("\\d{4}/\\d\\d/\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
        SAT.BloquearSAT(32, CODIGO);
        SAT.DesbloquearSAT(33, CODIGO);
        // Index 28 still reports the block after unblocking, so it reflects the log, not the
        // current state.
        assertTrue(SAT.ConsultarStatusEspecifico(28, 34, CODIGO).endsWith("sat bloqueado pelo contribuinte"));
        assertEquals("Index de status invalido", SAT.ConsultarStatusEspecifico(30, 35, CODIGO));
    }

    @Test
    public void recusasDoSATVoltamComoVieram() throws Exception {
        String venda = FactoryXMLSATTest.montaVenda("vendaSAT.xml");
        // Refusals come back as the SAT gave them, with empty trailing fields, and nothing is
        // printed; the next @Before undoes this block.
        assertEquals("40|06001|Codigo de ativacao invalido||", SAT.VendaImpressaSAT(5, "SMARTPOS", "", 0, 40, "errado00", venda));
        SAT.BloquearSAT(41, CODIGO);
        assertEquals("42|06006|SAT bloqueado pelo contribuinte||", SAT.VendaImpressaSAT(5, "SMARTPOS", "", 0, 42, CODIGO, venda));
        assertEquals(0, impressora.getCommands().length);

        // A 13-digit CNPJ yields a text message instead of XML.
        assertEquals("CNPJ Inválido.", SAT.CriaXMLCancelamentoSAT("1234567890123", SIGN_AC, "3526"));
    }

    @Test
    public void comServicoAbertoCadaChamadaDa406EServicoE1SATTrazAResposta() throws Exception {
        // Port 0 lets the server take a free port, read back with getPorta for the client address.
        ServidorE1 servidor = new ServidorE1(0);
        assertEquals(0, ServicoE1.Abrir("127.0.0.1:" + servidor.getPorta(), 3000));
        try {
            String[] r = {SAT.VendaImpressaSAT(5, "SMARTPOS", "", 0, 1, CODIGO, "<CFe/>"),
                    SAT.CancelaVendaImpressaSAT(5, "SMARTPOS", "", 0, CODIGO, "<CFe/>"),
                    SAT.ConsultarStatusEspecifico(30, 1, CODIGO), SAT.CriaXMLCancelamentoSAT("1", "2", "3"),
                    SAT.DecodificaBase64("QQ=="), SAT.AtivarSAT(1, 1, CNPJ_EMITENTE, CODIGO, 35),
                    SAT.EnviarDadosVenda(1, CODIGO, "<CFe/>"), SAT.CancelarUltimaVenda(1, CODIGO, "CFe1", "<CFeCanc/>"),
                    SAT.ConsultarSat(1), SAT.TesteFimAFim(1, CODIGO, "<CFe/>"), SAT.ConsultarStatusOperacional(1, CODIGO),
                    SAT.ConsultarNumeroSessao(1, CODIGO, 2), SAT.ConsultarUltimaSessaoFiscal(1, CODIGO),
                    SAT.ConfigurarInterfaceDeRede(1, CODIGO, "<config/>"), SAT.AssociarAssinatura(1, CODIGO, CNPJ_SH, SIGN_AC),
                    SAT.AtualizarSoftwareSAT(1, CODIGO), SAT.ExtrairLogs(1, CODIGO), SAT.BloquearSAT(1, CODIGO),
                    SAT.DesbloquearSAT(1, CODIGO), SAT.TrocarCodigoDeAtivacao(1, CODIGO, 1, "87654321", "87654321"),
                    SAT.GetVersaoDLL()};
            // Every SAT call, DecodificaBase64 and GetVersaoDLL included, returns -406 while the
            // service is open.
            for (String resposta : r)
                assertEquals("-406", resposta);
            // The service's own SAT client returns the server's reply bytes, here naming the
            // function and the session.
            assertEquals("SAT|ConsultarSat|numeroSessao=50", new String(ServicoE1.SAT.ConsultarSat(50), StandardCharsets.ISO_8859_1));
        } finally {
            // Closing the client before the server leaves later tests with no service open.
            ServicoE1.Fechar();
            servidor.fechar();
        }
    }
}
