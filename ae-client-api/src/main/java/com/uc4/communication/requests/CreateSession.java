package com.uc4.communication.requests;

import com.uc4.UCVersion;
import com.uc4.api.MessageBox;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.PasswordEncoder;
import com.uc4.util.HexUtil;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the "login" request and, from the reply, records either the session data or the server's
 * message and password-change state.
 */
public class CreateSession extends XMLRequest
{
    private static final int PASSWORD_BYTE_LENGTH = 32;
    
    private static final String SECRET_TYPE_PASSWORD = "PW";
    private static final String SECRET_TYPE_AE_TOKEN = "TK";
    private static final String SECRET_TYPE_EXIT_TOKEN = "ET";
    
    private boolean loginSuccessful;

    private String encoding;
    private String sessionID;
    private String userIdnr;
    private String systemName;
    private String token;
    
    /**
     * Static, so a client type or OS set through any instance is sent by every later login request
     * in the process.
     */
    private static String type = "A";
    private static String os = "";
    
    private String insert;
    private String text;
    private boolean changePassword;
    private String userName, userObject;
    private String kicks = "";

    /**
     * Constructor
     * @param box MessageBox
     */
    public CreateSession(MessageBox box)
    {
        super.setMessageBox(box);
    }
    
    /**
     * Constructor
     */
    public CreateSession()
    {
    }

    protected synchronized void setClientType(String ct)
    {
        type = ct;
    }

    protected synchronized void setOS(String newOS)
    {
        os = newOS;
    }

    protected String getSrc()
    {
        return "prm";
    }

    protected void createRequest(XMLDocument doc, Element el, ConnectionAttributes aC)
    {
        Element e;
        el.setAttribute("name", "login");
        
        doc.appendTextChild(el, "system", aC.getSystemName());
        doc.appendTextChild(el, "client", aC.getClient());
        doc.appendTextChild(el, "name", aC.getUserName());
        doc.appendTextChild(el, "department", aC.getDepartment());
        
        // With no explicit type, the type follows from the password length: exactly 128 characters
        // gives TK, up to 32 gives PW, and any other length gives ET. For example, a 20-character
        // password is sent as PW and a 64-character one as ET.
        String passwordType = aC.getPasswordType();
        if (passwordType == null)
        {
            int passwordLength = aC.getPassword().length();
            if (passwordLength == 128)
            {
                passwordType = SECRET_TYPE_AE_TOKEN; 
            }
            else if (passwordLength <= PASSWORD_BYTE_LENGTH)
            {
                passwordType = SECRET_TYPE_PASSWORD;
            }
            else
            {
                passwordType = SECRET_TYPE_EXIT_TOKEN;
            }
        }
        
        String secret;
        if (passwordType.equals(SECRET_TYPE_AE_TOKEN))
        { 
            // AE token is sent as is
            secret = aC.getPassword(); 
        }
        else
        { 
            // Password is padded to a fixed length and then encoded
            secret = PasswordEncoder.fillString(aC.getPassword(), " ", PASSWORD_BYTE_LENGTH); 
            secret = PasswordEncoder.encode(secret, true, null); 
        }
        doc.appendTextChild(el, "passw", secret);
        doc.appendTextChild(el, "passwordType", passwordType);

        doc.appendTextChild(el, "language", aC.getLanguage());

        synchronized (this)
        {
            doc.appendTextChild(el, "clienttype", type);
        }
        // A server version beginning with "9" is sent back as the client version. Otherwise the
        // client's version (UCVersion) is sent and split into attributes, e.g. "12.1.0+build.9395" gives
        // major 12, minor 1, patch 0 and releaseID "+build.9395".
        String serverVersionString = aC.getServerVersion();
        if (serverVersionString.startsWith("9"))
        {
            doc.appendTextChild(el, "clientvers", serverVersionString);
        }
        else
        {
            e = doc.appendTextChild(el, "clientvers", UCVersion.VERSION);
            
            e.setAttribute("major", Integer.toString(UCVersion.MAJOR));
            e.setAttribute("minor", Integer.toString(UCVersion.MINOR));
            e.setAttribute("patch", Integer.toString(UCVersion.PATCH));
            e.setAttribute("releaseID", UCVersion.RELEASE_ID);
            e.setAttribute("remoteID", aC.getRemoteID());
        }
        doc.appendTextChild(el, "os", os);

        
        doc.appendTextChild(el, "hostname", aC.getRemoteHost());
        
        doc.appendTextChild(el, "color", "color:255,255,0");

        doc.appendTextChild(el, "laf", "com.uc4.plaf.uc4.UC4LookAndFeel");
        doc.appendTextChild(el, "tokenAgent", aC.getTokenAgent());
        
        byte[] kerberos = aC.getKerberosToken();
        if (kerberos != null)
        {
            // A Kerberos login sends neither the run id nor the kicks
            doc.appendTextChild(el, "kerberos", HexUtil.binToHexString(kerberos));
            return;
        }
        // Unlike a Kerberos token, an SPNEGO token does not end the request, so the run id and
        // kicks still follow it.
        String spnegoToken = aC.getSpnegoToken();
        if (spnegoToken != null)
        {
            doc.appendTextChild(el, "kerberos", "SPNEGO:" + spnegoToken);    
        }
        final long ONLY_IF_AUTHENTICATION_USED = 0;
        long wfRunID = aC.getWFRunID();
        // The run id element is written only for a non-zero id.
        if (wfRunID != ONLY_IF_AUTHENTICATION_USED)
        {
            doc.appendTextChild(el, "runId", Long.toString(wfRunID));
        }
        // Never null here, because kicks starts empty and setKicks turns null into an empty
        // string.
        doc.appendTextChild(el, "kicks", kicks);
    }

    /**
     * Reads the first message element, then the first loginret element. Only a loginret element
     * marks the login as successful.
     */
    protected void handleContent(XMLDocument doc, ConnectionAttributes aC)
    {
        NodeList nodes = doc.getElementsByTagName("message");

        Element xml = (Element) nodes.item(0);

        if (xml != null)
        {
            String nr = xml.getAttribute("nr");

            insert = xml.getAttribute("insert");
            // A leading "#" is dropped before the number is parsed and compared.
            if (nr.startsWith("#"))
            {
                nr = nr.substring(1);
            }

            // A missing or non-numeric number leaves the welcome text unchanged. An absent DOM
            // attribute reads as an empty string, which fails parsing.
            try
            {
                text = aC.getTranslator().messageWithoutType(Integer.parseInt(nr), insert);
            }
            catch (NumberFormatException nfe)
            {
            }

            // The match is on the end of the string, so any number ending in these digits takes
            // the user name from the first "|"-separated field of the insert.
            if (nr.endsWith("4000010"))
            {
                userName = (new StringTokenizer(insert, "|")).nextToken();
            }

        }

        // Evaluated whether or not a message element was present.
        changePassword = getMessageBox() != null && getMessageBox().getNumber() == 3223;

        nodes = doc.getElementsByTagName("loginret");
        xml = (Element) nodes.item(0);
        // Without loginret the session fields stay null and loginSuccessful stays false.
        if (xml == null)
        {
            return;
        }

        encoding = doc.getNodeValue(xml, "encoding");
        sessionID = xml.getAttribute("session");
        userIdnr = xml.getAttribute("useridnr");
        systemName = xml.getAttribute("system");
        token = doc.getNodeValue(xml, "token");
        userObject = doc.getNodeValue(xml, "user");

        loginSuccessful = true;
    }
    
    /**
     * The message after the login is received from the Server.
     * @return The message after the login
     */
    public String getWelcomeMessage()
    {
        return text;
    }
    
    /**
     * Returns the user name or null if the message can not be found or does not apply.
     * @return The user name or null
     */
    public String getUserName()
    {
        return userName;
    }
    
    /**
     * Gets the UC4UserName object.
     * @return The user name object
     */
    public UC4UserName getUserObject()
    {
    	// A new object is built on each call from the value read at login. Before a successful
    	// login that value is null.
    	return new UC4UserName(userObject);
    }

    /**
     * The Encoding of the loginreturn Element from the Server.
     * @return The encoding of the current session
     */
    public String getEncoding()
    {
        return encoding;
    }

    /**
     * The session ID which was sent back from the Server after a successful Login.
     * @return Session ID of the current session
     */
    public String getSessionID()
    {
        return sessionID;
    }

    /**
     * Returns the name of the Engine that has been logged into.
     * @return The name of the system
     */
    public String getSystemName()
    {
        return systemName;
    }

    /**
     * Gets the id of the user that has sucessfully logged in to the Automation.Engine.
     * @return The id of the user
     */
    public String getUserIdnr()
    {
        return userIdnr;
    }

    /**
     * Gets the token that was returned by the server after the login.
     * @return The token of the current session
     */
    public String getToken()
    {
        return token;
    }

    /**
     * Returns true if the login was successful. This Flag is false per default and is set to true in the result
     * handling method of CreateSession when the server returns the login data. If this flag is false the
     * {@link #getWelcomeMessage()} in combination with {@link #isPasswordChangeRequired()} will return the correct information.
     * @return True if the login was successful
     */
    public boolean isLoginSuccessful()
    {
        return loginSuccessful;
    }

    /**
     * Returns true if the password has to be changed. The message can be retrieved with {@link #getWelcomeMessage()}.
     * @return True if the user has to change his password
     */
    public boolean isPasswordChangeRequired()
    {
        return changePassword;
    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }

    protected boolean ignoreMessageBox()
    {
        return true;
    }
    
    /**
     * Sets the kicks list for the login request.
     * @param kicks The kick list, null is treated as an empty list
     */
    public void setKicks(String kicks)
    {
        if (kicks == null)
        {
            this.kicks = "";
        }
        else
        {
            this.kicks = kicks;
        }
    }
}
