package com.altania.e1.Comunicacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.altania.e1.Impressora.Termica;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ConUSBTest {

    @Before
    @After
    public void novoProcesso() {
        // Um novo processo: nenhum inicializador rodou e nao ha conexao
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ConUSB.class, "initialized", false);
        Conexao.cleanConnection();
    }

    /** Impressora I9 (dsImpressora: VID 0x20D1, PID 0x7008) com interface de impressora e endpoints bulk. */
    private static UsbDevice impressoraI9() {
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        intf.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "cfg", 0, 50);
        config.setInterfaces(new Parcelable[]{intf});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x20D1, 0x7008, 0, 0, 0, "E1", "I9", "1.0",
                new UsbConfiguration[]{config}, "S1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String pacote) {
                        return "S1";
                    }
                });
    }

    @Test
    public void impressoraConectadaNoInicioRecebeOTexto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice device = impressoraI9();
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);

        // Android cria o provider de inicializacao do manifesto ao iniciar o app; o Robolectric nao
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenvotec.sammi_gov2.androidx-startup");
        // O sistema responde ao pedido de permissao
        app.sendBroadcast(new Intent("com.altania.e1.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Conexao.getTipo());
        assertEquals(1, Conexao.getTipoExterna());
        // quem abre a mesma impressora usa a conexao do ConUSB, que continua aberta ao fechar
        assertEquals(0, Termica.AbreConexaoImpressora(1, "I9", "USB", 0));
        assertEquals(0, Termica.ImpressaoTexto("Ola USB\n", 1, 8, 0));
        assertEquals(0, Termica.FechaConexaoImpressora());
        assertEquals(0, Termica.AvancaPapel(2));

        UsbDeviceConnection conexao = ReflectionHelpers.getStaticField(ConUSB.class, "usbConnection");
        InputStream recebido = shadowOf(conexao).getOutgoingDataStream();
        byte[] dados = new byte[recebido.available()];
        recebido.read(dados);
        String texto = new String(dados, StandardCharsets.ISO_8859_1);
        // centro, negrito, o texto e o avanco
        assertTrue(texto.contains("\u001ba\u0001"));
        assertTrue(texto.contains("\u001bE\u0001"));
        assertTrue(texto.contains("Ola USB\n"));
        assertTrue(texto.endsWith("\u001bd\u0002"));
    }
}
