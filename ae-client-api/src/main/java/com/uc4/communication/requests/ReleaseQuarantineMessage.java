/*
 * Builds a request that releases a quarantined message by sending sixteen trace flag values to a
 * target server. Each of the two constructors fixes the target, either a server list entry that
 * must be active or a non-empty server name, and then checks and copies the flag array.
 * createRequest later checks the system overview privilege and sends the message number as idnr.
 * It also writes a RELEASECRASHMSG element whose SrvDst child names the target and whose RCMTrace
 * child holds one int element per flag, in array order.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Provides quarantine release functionality via Trace flags setting.
 */
public class ReleaseQuarantineMessage extends XMLRequest
{
    /**
     * Message number, sent as the request's idnr attribute.
     */
    private final int message;
    /**
     * Exactly one of server and activeServerName is non-null after construction, and createRequest
     * picks the target name by testing server for null.
     */
    private final ServerListItem server;
    private final UC4ObjectName activeServerName;
    private final int[] traceFlags;

    public ReleaseQuarantineMessage(int message, ServerListItem server, int [] traceFlags)
    {
        if (!server.isActive())
        {
            throw new IllegalArgumentException("Server "+server.getName()+ " is not active");
        }

        // The array must hold exactly sixteen values, so RCMTrace always lists sixteen int
        // elements; a fifteen-element array throws before any field is set.
        if(traceFlags.length != 16)
        {
            throw new IllegalArgumentException("Invalid trace flags: array length must be 16:"+traceFlags.length);
        }

        for(int flag: traceFlags)
        {
            // Each flag must lie in 0 to 9 inclusive; a value such as 10 or -1 throws and names
            // the offending value.
            if(flag<0 || flag>9)
            {
                throw new IllegalArgumentException("Trace flag value out of range (0-9):"+flag);
            }
        }

        this.message = message;
        this.server = server;
        this.activeServerName = null;
        // Copying the array means later changes to the caller's array do not alter the flags that
        // are sent.
        this.traceFlags = Arrays.copyOf(traceFlags, traceFlags.length);
    }

    public ReleaseQuarantineMessage(int message, UC4ObjectName activeServerName, int [] traceFlags)
    {
        // The name must be non-null and non-empty, because createRequest writes it as the SrvDst
        // text when no server item was given.
        if(activeServerName == null || activeServerName.isEmpty())
        {
            throw new IllegalArgumentException("Required active server name");
        }

        if(traceFlags.length != 16)
        {
            throw new IllegalArgumentException("Invalid trace flags: array length must be 16:"+traceFlags.length);
        }

        for(int flag: traceFlags)
        {
            if(flag<0 || flag>9)
            {
                throw new IllegalArgumentException("Trace flag value out of range (0-9):"+flag);
            }
        }

        this.message = message;
        this.server = null;
        this.activeServerName = activeServerName;
        this.traceFlags = Arrays.copyOf(traceFlags, traceFlags.length);
    }

    @Override
    protected String getSrc()
    {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument xml, Element request, ConnectionAttributes attributes)
    {
        checkSystemOverviewPrivilege(attributes);

        request.setAttribute("name", "setreleasecrashmsg");
        request.setAttribute("idnr", Integer.toString(this.message));

        Element rmcrash = xml.createElement("RELEASECRASHMSG");
        request.appendChild(rmcrash);
        rmcrash.setAttribute("client", attributes.getClient());
        rmcrash.setAttribute("system", attributes.getSystemName());
        rmcrash.setAttribute("type", "DWP");
        rmcrash.setAttribute("dirty", "1");
        rmcrash.setAttribute("name", "1");
        rmcrash.setAttribute("list", "server_online");
        // Uses the server item's name when one was given, otherwise the stored active server name.
        xml.appendTextChild(rmcrash, "SrvDst", (null == this.server)? this.activeServerName.getName(): this.server.getName());
        Element rcmtrace = xml.createElement("RCMTrace");
        rmcrash.appendChild(rcmtrace);
        rcmtrace.setAttribute("nr_circle", "19010");
        // Emits one int element per flag in index order, so the position in the caller's array
        // decides the position in RCMTrace.
        for(int i = 0; i < traceFlags.length; i++)
        {
            Element int_flag = xml.createElement("int");
            int_flag.setAttribute("value", Integer.toString(traceFlags[i]));
            rcmtrace.appendChild(int_flag);
        }
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
