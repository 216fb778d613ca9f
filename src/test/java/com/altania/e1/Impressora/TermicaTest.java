package com.altania.e1.Impressora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.altania.e1.Comunicacao.ConSmartPOS;
import com.altania.e1.Comunicacao.Conexao;
import com.cloudpos.printer.PrinterDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TermicaTest {

    @Before
    public void abre() {
        Termica.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecha() {
        Termica.FechaConexaoImpressora();
        Conexao.cleanConnection();
    }

    private static PrinterDevice impressora() throws Exception {
        return ConSmartPOS.getPrinterDevice(Conexao.getNextPrintDevice());
    }

    @Test
    public void comprovanteSmartPOSChegaAImpressora() throws Exception {
        assertEquals(0, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
        PrinterDevice impressora = impressora();
        impressora.clear();
        impressora.setOutOfPaper(false);
        assertEquals(5, Termica.StatusImpressora(3));
        assertEquals(0, Termica.ImpressaoTexto("VIA CLIENTE\n", 0, 1, 0));
        Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertEquals(0, Termica.ImprimeBitmap(logo));
        assertEquals(0, Termica.AvancaPapel(4));
        assertEquals(0, Termica.FechaConexaoImpressora());

        String enviado = new String(impressora.getCommands(), StandardCharsets.ISO_8859_1);
        // fonte B (estilo 1), o texto e o avanco de 4 linhas
        assertTrue(enviado.contains("\u001bM\u0001"));
        assertTrue(enviado.contains("VIA CLIENTE\n"));
        assertTrue(enviado.endsWith("\u001bd\u0004"));
        assertEquals(1, impressora.getBitmaps().size());
        assertEquals(logo, impressora.getBitmaps().get(0));
        assertEquals("left", impressora.getFormats().get(0).getParameter("align"));
    }

    @Test
    public void semPapelDaStatus7() throws Exception {
        assertEquals(0, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
        impressora().setOutOfPaper(true);
        try {
            assertEquals(7, Termica.StatusImpressora(3));
            // so o tipo 3 e suportado
            assertEquals(-126, Termica.StatusImpressora(1));
        } finally {
            impressora().setOutOfPaper(false);
        }
    }

    @Test
    public void codigosDeAbertura() throws Exception {
        // sem conexao
        assertEquals(-4, Termica.StatusImpressora(3));
        assertEquals(-4, Termica.ImpressaoTexto("x", 0, 0, 0));
        assertEquals(-4, Termica.FechaConexaoImpressora());
        // tipo e modelo invalidos
        assertEquals(-2, Termica.AbreConexaoImpressora(99, "SMARTPOS", "", 0));
        assertEquals(-3, Termica.AbreConexaoImpressora(5, "I9", "", 0));
        // segunda abertura
        assertEquals(0, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
        assertEquals(-6, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
        assertEquals(-6, Termica.AbreConexaoImpressora(1, "I9", "USB", 0));
        // parametros de texto e avanco fora do intervalo
        assertEquals(-41, Termica.ImpressaoTexto("x", 3, 0, 0));
        assertEquals(-42, Termica.ImpressaoTexto("x", 0, 16, 0));
        assertEquals(-43, Termica.ImpressaoTexto("x", 0, 0, 8));
        assertEquals(-111, Termica.AvancaPapel(256));
        assertEquals(0, Termica.FechaConexaoImpressora());
        assertEquals(0, Termica.AbreConexaoImpressora(5, "SMARTPOS", "", 0));
    }
}
