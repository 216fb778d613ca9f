/*
 * Callback contract that hands over a connected service object together with its
 * ServiceConnection.
 */
package com.ellarex.Scanner.aidlcontrol;

import android.content.ServiceConnection;

public interface IAIDLListener {
    int STATE_UNKNOW = -1;

    void serviceConnected(Object service, ServiceConnection connection);
}
