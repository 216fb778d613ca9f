/*
 * Manages the USB link to a printer on Android, started once through androidx.startup. create
 * registers a broadcast receiver for permission, attach and detach events, then asks permission
 * for any supported printer already plugged in. Opening takes two steps: abrir or abrirAttached
 * reset the shared fields, choose a device and request permission, and the receiver's grant branch
 * calls setUpDevice. setUpDevice opens the device, picks the printer interface and bulk endpoints,
 * claims it and records the link in Conexao. escrever and ler then transfer over those static
 * fields, and fechar drains input, releases the interface and clears everything.
 */
package com.altania.e1.Comunicacao;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import androidx.startup.Initializer;

import com.altania.e1.Impressora.Config.dsImpressora;
import com.altania.e1.Impressora.Utilidades.CodigoErro;
import com.altania.e1.Impressora.Utilidades.Utilidades;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Returns the UsbManager as its initialization result; all connection state lives in static
 * fields, so there is a single link per process.
 */
public final class ConUSB implements Initializer<UsbManager> {

    private static final String TAG = "ConUSB";
    private static final String ACTION_USB_PERMISSION = "com.altania.e1.USB_PERMISSION";

    /**
     * Set only at the end of create, after abrirAuto, so a second create call returns null instead
     * of registering another receiver.
     */
    private static boolean initialized;

    private static UsbManager usbManager;
    private static UsbDeviceConnection usbConnection;
    private static UsbDevice device;
    private static UsbInterface intf;
    private static UsbEndpoint outEndpoint, inEndpoint;
    private static PendingIntent permissionIntent;
    private static BroadcastReceiver usbReceiver;

    /**
     * permissionModel carries the model from the permission request to the grant broadcast;
     * connectedModel is set only after setUpDevice has claimed the interface.
     */
    private static String connectedModel, permissionModel;

    private static Context mContext;

    /**
     * Returns 0 once permission is requested, not once the link is open; the connection is
     * finished later by the receiver, or not at all if permission is denied.
     */
    static int abrir(String model) {
        cleanUSB();

        HashMap<String, UsbDevice> connectedDevices = usbManager.getDeviceList();
        Iterator<UsbDevice> connectedDevicesIT = connectedDevices.values().iterator();
        Log.d(TAG, String.format("Found %d devices", connectedDevices.size()));

        // An unknown model returns MODELO_INVALIDO before any device is examined, though the
        // device list was already fetched.
        dsImpressora.infoHW hw = Utilidades.getPrinterInfo(model);
        if (hw == null) {
            Log.e(TAG, String.format("[%s] is not support by E1", model));
            return CodigoErro.MODELO_INVALIDO;
        }

        while (connectedDevicesIT.hasNext()) {
            // The shared device field doubles as the loop variable, which is why it is reset to
            // null when nothing matches.
            device = connectedDevicesIT.next();

            // Vendor id, product id and the printer check must all match; the first such device
            // wins and the rest are not examined.
            if ((device.getVendorId() == hw.VID) && (device.getProductId() == hw.PID) && (Utilidades.isPrinter(device))) {
                permissionModel = model;
                usbManager.requestPermission(device, permissionIntent);
                Log.d(TAG, String.format("[%s] found, requesting permission...", model));
                return 0;
            }
        }

        device = null;
        Log.e(TAG, String.format("[%s] is not connected/powered on", model));
        return CodigoErro.DISPOSITIVO_NAO_ENCONTRADO;
    }

    static void fechar() {
        if (device != null) {
            Log.d(TAG, "disconnecting device " + device);
        }

        if (connectedModel != null) {
            Log.d(TAG, String.format("device model: [%s]", connectedModel));
        }

        // Passing true makes ler discard whatever the printer still had queued instead of handing
        // it to Conexao.
        int cleaned = ler(true);
        Log.d(TAG, String.format("Cleaned %d bytes from inEndpoint", cleaned));

        // If no connection was ever opened, usbConnection is null; the exception is logged here
        // and cleanUSB still runs.
        try {
            usbConnection.releaseInterface(ConUSB.intf);
            usbConnection.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error trying to close USB connection", e);
        }

        cleanUSB();

        Log.d(TAG, "Successfully closed USB connection");
    }

    /**
     * Only drops references; it neither releases the interface nor closes the connection, so
     * fechar does those first.
     */
    private static void cleanUSB() {
        Log.d(TAG, "Clearing USB settings...");

        usbConnection = null;
        outEndpoint = null;
        inEndpoint = null;
        intf = null;
        device = null;
        connectedModel = null;
        permissionModel = null;
    }

    static int escrever(byte[] buffer) {
        try {
            // A timeout of 0 blocks until the transfer ends; bulkTransfer gives the byte count or
            // a negative value on failure, and an exception such as no open connection yields -1.
            int bytesSent = usbConnection.bulkTransfer(outEndpoint, buffer, buffer.length, 0);
            Log.d(TAG, String.format("Wrote %d bytes to outEndpoint", bytesSent));
            return bytesSent;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error trying to write", e);
            return -1;
        }
    }

    /**
     * Makes up to six reads of 1 second each, so a silent printer costs about 6 seconds; only a
     * zero result is retried, and a negative one is returned as is.
     */
    static int ler(boolean flush) {
        try {
            byte buffer[] = new byte[16384];
            int bytesRead = usbConnection.bulkTransfer(inEndpoint, buffer, buffer.length, 1000);

            // Retry a few times when nothing came back yet
            if (bytesRead == 0) {
                for (int i = 0; i < 5; i++) {
                    bytesRead = usbConnection.bulkTransfer(inEndpoint, buffer, buffer.length, 1000);

                    if (bytesRead != 0) {
                        break;
                    }
                }
            }

            Log.d(TAG, String.format("Flush? %s", (flush ? "true" : "false")));
            // Example: 12 bytes read with flush false gives a 12-byte copy to Conexao.setPrtData;
            // the 16384-byte buffer itself is never passed on.
            if (!flush && (bytesRead > 0)) {
                byte data[] = new byte[bytesRead];
                System.arraycopy(buffer, 0, data, 0, bytesRead);
                Conexao.setPrtData(data);
            }

            Log.d(TAG, String.format("Read %d bytes from inEndpoint", bytesRead));
            return bytesRead;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error trying to read", e);
            return -1;
        }
    }

    @Override
    public UsbManager create(Context context) {
        if (initialized) {
            Log.e(TAG, "Class already initialized!");
            return null;
        }

        Log.d(TAG, "Initializing class...");

        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d(TAG, String.format("Action: %s", (action == null) ? "null" : action));

                if (ACTION_USB_PERMISSION.equals(action)) {
                    // Locks on the receiver instance, so overlapping permission results are
                    // handled one at a time.
                    synchronized (this) {
                        // The device field is overwritten from the intent even when permission is
                        // denied.
                        device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                        boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                        // A grant that arrives without a device does nothing.
                        if (permission) {
                            if (device != null) {
                                Log.d(TAG, "permission granted for device " + device);
                                Toast.makeText(mContext, "Permissão concedida", Toast.LENGTH_SHORT).show();
                                setUpDevice();
                            }
                        } else {
                            Log.d(TAG, "permission denied for device " + device);
                            Toast.makeText(mContext, "Permissão negada", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    UsbDevice currDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // Only auto-connect when no external connection is active
                    if (Conexao.getTipoExterna() == 0) {
                        String model = Utilidades.isAltaniaPrinter(currDevice);

                        if (model != null) {
                            Log.d(TAG, "connecting device...");
                            Toast.makeText(mContext, "Dispositivo detectado: " + model, Toast.LENGTH_SHORT).show();
                            abrirAttached(currDevice, model);
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    UsbDevice currDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // Closes only when the USB link is active and the removed device matches the
                    // connected model.
                    if ((Conexao.getTipoExterna() == 1) && (Utilidades.isCurrentPrinter(currDevice, connectedModel))) {
                        Log.d(TAG, "disconnecting device...");
                        Toast.makeText(mContext, "Desconectando " + connectedModel, Toast.LENGTH_SHORT).show();

                        fechar();
                        // fechar clears this class's fields; cleanConnection then resets the
                        // shared Conexao state.
                        Conexao.cleanConnection();
                    }
                }
            }
        };

        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The grant result comes back as the ACTION_USB_PERMISSION broadcast, which reaches the
        // receiver registered below; both must be in place before abrirAuto requests permission.
        permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbReceiver, filter);

        // Stored before abrirAuto because the receiver, setUpDevice and abrirAuto all show Toasts
        // with this context.
        mContext = context;

        Log.d(TAG, "Successfully initialized");

        abrirAuto();

        initialized = true;

        return usbManager;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    /**
     * Like abrir after a match, but for a device already identified by an attach event or
     * abrirAuto.
     */
    private static void abrirAttached(UsbDevice currDevice, String model) {
        cleanUSB();
        device = currDevice;
        permissionModel = model;
        usbManager.requestPermission(device, permissionIntent);
        Log.d(TAG, String.format("[%s] found, requesting permission...", model));
    }

    /**
     * Runs only from the permission grant and relies on the device and permissionModel fields set
     * by abrir or abrirAttached.
     */
    private static void setUpDevice() {
        usbConnection = usbManager.openDevice(device);

        if (usbConnection == null) {
            Log.e(TAG, "Unable to open USB connection");
            Toast.makeText(mContext, "Impossível abrir conexão USB", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int interfaceCount = device.getInterfaceCount();
            for (int i = 0; i < interfaceCount; i++) {
                UsbInterface currIntf = device.getInterface(i);

                // The first printer-class interface is used.
                if (currIntf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    ConUSB.intf = currIntf;
                    break;
                }
            }

            if (intf == null) {
                Log.e(TAG, "Device has no printer interface");
                Toast.makeText(mContext, "Dispositivo não tem interface de impressora", Toast.LENGTH_SHORT).show();
                usbConnection.close();
                return;
            }

            int endpointCount = intf.getEndpointCount();
            // If an interface has several bulk endpoints in one direction, the last one found is
            // kept.
            for (int i = 0; i < endpointCount; i++) {
                UsbEndpoint currEndpoint = intf.getEndpoint(i);

                if ((currEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) && (currEndpoint.getDirection() == UsbConstants.USB_DIR_IN)) {
                    inEndpoint = currEndpoint;
                } else if ((currEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) && (currEndpoint.getDirection() == UsbConstants.USB_DIR_OUT)) {
                    outEndpoint = currEndpoint;
                }
            }

            // Each failure path closes the connection but leaves usbConnection set, and
            // connectedModel stays null.
            if ((inEndpoint == null) || (outEndpoint == null)) {
                Log.e(TAG, "Interface has no endpoints for I/O");
                Toast.makeText(mContext, "Dispositivo não tem endpoints para E/S", Toast.LENGTH_SHORT).show();
                usbConnection.close();
                return;
            }

            // Passing true forces the claim, detaching any kernel driver bound to the interface.
            if (!usbConnection.claimInterface(intf, true)) {
                Log.e(TAG, "Error trying to claim interface");
                Toast.makeText(mContext, "Erro ao tentar reinvidicar interface (claim)", Toast.LENGTH_SHORT).show();
                usbConnection.close();
                return;
            }

            // The link is published to Conexao only after the claim succeeds, with the model as
            // param1 and 0 as param2.
            connectedModel = permissionModel;
            Conexao.setTipoExterna(1);
            Conexao.setTipo(Conexao.getTipoExterna());
            Conexao.setParam1(permissionModel);
            Conexao.setParam2(0);

            Log.d(TAG, "Successfully opened USB connection");
            Toast.makeText(mContext, "Conexão USB aberta com sucesso", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error trying to open USB connection", e);
            Toast.makeText(mContext, "Erro ao tentar abrir conexão USB", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each supported printer goes through abrirAttached, which resets the fields every time; with
     * two printers plugged in, both get permission requests, but permissionModel ends up holding
     * the second one's model.
     */
    private static void abrirAuto() {
        HashMap<String, UsbDevice> connectedDevices = usbManager.getDeviceList();
        Iterator<UsbDevice> connectedDevicesIT = connectedDevices.values().iterator();
        Log.d(TAG, String.format("Found %d devices", connectedDevices.size()));

        while (connectedDevicesIT.hasNext()) {
            UsbDevice currDevice = connectedDevicesIT.next();
            String model = Utilidades.isAltaniaPrinter(currDevice);

            if (model != null) {
                Log.d(TAG, "connecting device...");
                Toast.makeText(mContext, "Dispositivo detectado: " + model, Toast.LENGTH_SHORT).show();
                abrirAttached(currDevice, model);
            }
        }
    }
}
