/*
 * Tests the Balanca scale API against the native balanca process on the serial port, plus one test
 * without it that checks configuration and error codes. iniciar starts that process with weight,
 * tare, price and protocol, selects model and protocol and opens the port; fim closes the scale
 * and stops the process after each test. Model and protocol persist between calls, so each test
 * sets both before opening.
 */
package com.altania.e1.Balanca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;

/**
 * Balanca pela porta serial (libcomport_jni de stubs/native) com a balança de stubs/native
 * respondendo em /dev/ttyUSB1. Peso 1500 g, tara 250 g, preço 2,00.
 */
public class BalancaTest {
    private Process balanca;

    private void iniciar(int modelo, int protocolo) throws Exception {
        balanca = new ProcessBuilder("target/native/balanca", "1500", "250", "200", Integer.toString(protocolo))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the process writes its first line; null means its output ended without one,
        // and the test fails here instead of at abrir.
        assertNotNull("balanca nao iniciou", new BufferedReader(new InputStreamReader(balanca.getInputStream())).readLine());
        Balanca.configurarModeloBalanca(modelo);  // -792 se ja era o modelo
        Balanca.configurarProtocoloComunicacao(protocolo);  // -802 se ja era o protocolo
        assertEquals(0, Balanca.abrir(9600, 8, 'n', 1));
    }

    @After
    public void fim() throws Exception {
        Balanca.fechar();
        if (balanca != null) {
            balanca.destroy();
            balanca.waitFor();
        }
    }

    @Test
    public void configuracaoECodigos() {
        // Model 0 is set first so the repeated call below returns -792 whatever earlier tests
        // left.
        Balanca.configurarModeloBalanca(0);
        assertEquals(-792, Balanca.configurarModeloBalanca(0));
        assertEquals(-793, Balanca.configurarModeloBalanca(4));
        assertEquals(0, Balanca.configurarModeloBalanca(2));
        assertEquals(2, Balanca.obterModeloBalanca());
        assertEquals(-1, Balanca.obterProtocoloComunicacao());
        assertEquals(-801, Balanca.configurarProtocoloComunicacao(6));
        assertEquals(0, Balanca.configurarProtocoloComunicacao(5));
        assertEquals(5, Balanca.obterProtocoloComunicacao());
        // With model 2, protocol 5 and no process answering, abrir gives -820; 1200 baud with
        // parity 'e' and the unknown parity 'x' give their own codes.
        assertEquals(-820, Balanca.abrir(9600, 8, 'n', 1));
        assertEquals(-811, Balanca.abrir(1200, 8, 'e', 1));
        assertEquals(-817, Balanca.abrir(9600, 8, 'x', 1));
        assertEquals(0, Balanca.configurarModeloBalanca(0));
        assertEquals(-803, Balanca.configurarProtocoloComunicacao(7));
        assertEquals(-9999, Balanca.abrir("127.0.0.1", 9100));
        assertEquals(0, Balanca.obterTipoConexao());
        // With nothing open, obterTipoConexao is 0 and lerPeso returns the -4 code as text.
        assertEquals("-4", Balanca.lerPeso(1));
    }

    @Test
    public void pesoETotalPeloPesoLido() throws Exception {
        iniciar(1, 0);
        assertEquals(1, Balanca.obterTipoConexao());
        assertEquals(-6, Balanca.abrir(9600, 8, 'n', 1));
        assertEquals(-6, Balanca.abrir("127.0.0.1", 9100));
        // Two readings are joined by '|'; the total comes from the read weight, 1500 g at 2.0 per
        // kg giving 3.00, with a comma separator normalised.
        assertEquals("001500|001500", Balanca.lerPeso(2));
        assertEquals("3.00", Balanca.lerTotal(2.0).replace(',', '.'));
        assertEquals("-823", Balanca.lerTara());
        assertEquals(-823, Balanca.tararBalanca());
        // After directIO with its last argument true nothing is open: the type reads 0 and fechar
        // returns -4.
        assertEquals(22, Balanca.directIO(new byte[]{0x05}, 1, new byte[100], 100, true));
        assertEquals(0, Balanca.obterTipoConexao());
        assertEquals(-4, Balanca.fechar());
    }

    @Test
    public void tara() throws Exception {
        iniciar(1, 1);
        assertEquals("00.250", Balanca.lerTara());
        assertEquals(0, Balanca.fechar());
        Balanca.configurarModeloBalanca(0);
        Balanca.configurarProtocoloComunicacao(1);
        assertEquals(0, Balanca.abrir(9600, 8, 'n', 1));
        assertEquals("-822", Balanca.lerTara());
    }

    @Test
    public void precoETotalPelaBalanca() throws Exception {
        iniciar(3, 4);
        assertEquals("000200", Balanca.lerPreco(1));
        // lerTotal with 3.0 yields the scale's total, 1500 g at 3.00 = 4.50, and leaves 3.00 as
        // the price read next; 10000 is refused with -824.
        assertEquals("000450", Balanca.lerTotal(3.0));
        assertEquals("000300", Balanca.lerPreco(1));
        assertEquals("-824", Balanca.lerTotal(10000));
    }

    @Test
    public void comandosProtocolo7() throws Exception {
        iniciar(2, 7);
        assertEquals("01.500", Balanca.lerPeso(1));
        // Taring under the full load makes the next read 00.000.
        assertEquals(0, Balanca.tararBalanca());
        assertEquals("00.000", Balanca.lerPeso(1));
        assertEquals(0, Balanca.zerarBalanca());
        assertEquals(0, Balanca.ligarDesligarDisplay());
        // Once the display is toggled, the weight read returns an empty string.
        assertEquals("", Balanca.lerPeso(1));
    }
}
