package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.MessageBox;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.XMLRequest;

import java.io.IOException;

/**
 * Base of the ObjectBroker's parts: the connection they send through and whether they print the
 * AE's message boxes.
 */
public abstract class BrokerPart {

    protected final Connection conn;
    protected boolean verbose;

    protected BrokerPart(Connection conn, boolean verbose) {
        this.conn = conn;
        this.verbose = verbose;
    }

    public void showMessages() {
        verbose = true;
    }

    public void hideMessages() {
        verbose = false;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Sends a request and waits for its answer; prints the AE's message box when messages are
     * shown. Returns true when the AE answered without a message box.
     */
    protected boolean send(XMLRequest request) throws IOException {
        conn.sendRequestAndWait(request);
        MessageBox box = request.getMessageBox();
        if (box != null && verbose) {
            System.out.println(Utils.getErrorString(box.toString()));
        }
        return box == null;
    }
}
