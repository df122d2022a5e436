package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.AgentAssignment;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.Client;
import com.uc4.api.objects.Cockpit;
import com.uc4.api.objects.CodeTable;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.Dashboard;
import com.uc4.api.objects.DatabaseConnection;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.Documentation;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Host;
import com.uc4.api.objects.HostGroup;
import com.uc4.api.objects.Include;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Loca;
import com.uc4.api.objects.Login;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.OutputFilter;
import com.uc4.api.objects.PSRemoteTaskManager;
import com.uc4.api.objects.Period;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.Queue;
import com.uc4.api.objects.RAConnection;
import com.uc4.api.objects.RuleEvent;
import com.uc4.api.objects.SAPConnection;
import com.uc4.api.objects.SAPQueueManager;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.Server;
import com.uc4.api.objects.ServiceLevelObjective;
import com.uc4.api.objects.Storage;
import com.uc4.api.objects.Stylesheet;
import com.uc4.api.objects.Sync;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.TimeZone;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.Variable;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;
import com.uc4.api.objects.XRequest;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * <p>Class used by the {@link com.uc4.communication.Connection#request(XMLRequest)} 
 * 
 * <p>&lt;oh&gt; function call.</p>
 * 
 * <p>With this class it is possible to open any UC4 object and to show how to program
 * a generic way for processing objects of similar kind like for instance 
 * "Jobs or Schedules".</p>
 * 
 * <p>This request uses Polymorphism. Basically every 
 * UC4 object that is returned when using the Objectname provided will be stored to a 
 * UC4Object reference. The type can then be received via {@link #getType()}.</p>
 * 
 * @see com.uc4.communication.requests Requests package guide for an explanation of Requests.
 *
 */
public class OpenObject extends XMLRequest {
    
    /**
     * Only one of objectName and user is set. createRequest gives user precedence when it is
     * present.
     */
    private UC4ObjectName objectName;
    private boolean readonly;
    private UC4Object object;
    private String type;
    private boolean all;
    private UserListItem user;

    /** 
     * Constructs a request that opens the object with the given name
     * for writing and fetches all of its contents.
     * 
     * @param objectName The objectName of the UC4 object.
     */
    public OpenObject(UC4ObjectName objectName) {
        // The null check comes first so that checkUC4ObjectName never sees null.
        if (objectName == null) {
            throw new IllegalArgumentException("Name must not be null");
        }
        checkUC4ObjectName(objectName);
        
        this.objectName = objectName;
        this.readonly = false;
        this.all = true;
    }
    
    /** 
     * Constructs a request that opens the object of the given user
     * for writing and fetches all of its contents.
     * 
     * @param user The userListItem of the UC4 user.
     */
    public OpenObject(UserListItem user) {
        if (user == null) {
            throw new IllegalArgumentException("UserListItem must not be null");
        }
        
        this.user = user;
        this.readonly = false;
        this.all = true;
    }
    
    /**
     * Constructor with detailed parameters. The UC4 object readonly (readonly=true)
     * and the containing objects are not fetched on demand (all=false).
     * 
     * @param objectName The objectName of the UC4 object.
     * @param readonly See above for explanation
     * @param all See above for explanation.
     */
    public OpenObject(UC4ObjectName objectName, boolean readonly, boolean all) {
        // This delegates to the validating constructor, then replaces its defaults of writable and
        // fetch all.
        this(objectName);
        this.readonly = readonly;
        this.all = all;
    }
    
    @Override
    protected String getSrc() { return "oh"; };

    /**
     * After the request has been evaluated with the server this method returns a 
     * the UC4Object reference. Cast it to the type you received via {@link #getType()}
     * 
     * @return The desired UC4 object or null if not found.
     */
    public UC4Object getUC4Object() { return object; }
    
    /**
     * After the request has been evaluated with the server this method
     * returns a String naming the type of the object.
     * 
     * @return the XML type name of the object (e.g. "JOBS_UNIX" for a job or "JSCH" for a schedule)
     */
    public String getType() { return type; }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes cAtts) {
        request.setAttribute("name", "getobject");

        // access and all are only written when they apply. A false value omits the attribute
        // instead of sending "0".
        if (readonly) {
            request.setAttribute("access", "r");
        }
        if (all) {
            request.setAttribute("all", "1");
        }
        // A request built from a UserListItem has no objectName, so it is addressed by the user's
        // ID.
        if (user != null) {
            request.setAttribute("idnr", user.getID());
        } else {
            request.setAttribute("objectName", objectName.getName());
        }
    };

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes cAtts) {
        // object is cleared first, so a response that is not parsed leaves getUC4Object()
        // returning null.
        object = null;
        
        MessageBox mb = getMessageBox();
        // The response is parsed when there is no message box or when its number is one of the
        // three listed. Any other message leaves object null.
        if (mb == null || mb.getNumber() == 4005979 || mb.getNumber() == 4005997 || mb.getNumber() == 4005993) {
            // the first child of the root node names the object type
            type = doc.getDocumentElement().getFirstChild().getNodeName();
        
    
    
            // get an object of the right type
            object = getObjectForType(type, doc);
            
            
    
            // get the contents
            if (object != null) {
                object.load(doc, cAtts);
            }
        }
    }

    
    
    /**
     * Maps the XML type of an object to the Java class representing it.
     * 
     * @return a new instance of the matching class or null if the type is unknown
     */
    protected UC4Object getObjectForType(String type, XMLDocument doc) {
        // The first matching rule wins. JOBS_ and HOST_ are prefix tests that cover every subtype
        // with one class.
        if (type.startsWith("JOBS_")) {
            return new Job();
        }

        if (type.startsWith("HOST_")) {
            return new Host();
        }

        if (type.equals("VARA")) {
            return new Variable();
        }
        
        if (type.equals("HOSTG")) {
            return new HostGroup();
        }
        
        if (type.equals("JOBP")) {
            // A JOBP document containing JOBP_IF is read as WorkflowIF. One containing JOBP_FE is
            // read as WorkflowLoop, and JOBP_IF is checked first.
            if (doc.getElementsByTagName("JOBP_IF").item(0) != null) {
                return new WorkflowIF();
            }
            
            if (doc.getElementsByTagName("JOBP_FE").item(0) != null) {
                return new WorkflowLoop();
            }
            // handleContent clears object before calling here, so there a plain JobPlan is
            // returned. If object is already set, JOBP matches no other rule and null is returned.
            if (object == null) {
                return new JobPlan();
            }
        }
        
        if (type.equals("CALL")) {
            return new Notification();
        }
        
        if (type.equals("JOBI")) {
            return new Include();
        }
        
        if (type.equals("SCRI")) {
            return new Script();
        }
        
        if (type.equals("SYNC")) {
            return new Sync();
        }
        
        if (type.equals("LOGIN")) {
            return new Login();
        }
        
        if (type.equals("JSCH")) {
            return new Schedule();
        }

        if (type.equals("CALE")) {
            return new Calendar();
        }

        if (type.equals("EVNT_FILE")) {
            return new FileEvent();
        }

        if (type.equals("JOBF")) {
            return new FileTransfer();
        }

        if (type.equals("JOBQ_R3")) {
            return new SAPQueueManager();
        }

        if (type.equals("EVNT_CONS")) {
            return new ConsoleEvent();
        }
        
        if (type.equals("EVNT_TIME")) {
            return new TimeEvent();
        }
        
        if (type.equals("EVNT_DB")) {
            return new DatabaseEvent();
        }

        if (type.equals("EVNT_IA")) {
            return new RuleEvent();
        }

        if (type.equals("FILTER_OUTPUT")) {
            return new OutputFilter();
        }

        if (type.equals("CONN_R3")) {
            return new SAPConnection();
        }

        if (type.equals("CONN_SQL")) {
            return new DatabaseConnection();
        }

        if (type.equals("CONN_CIT")) {
            return new RAConnection();
        }

        if (type.equals("JOBG")) {
            return new Group();
        }

        if (type.equals("QUEUE")) {
            return new Queue();
        }

        if (type.equals("USER")) {
            return new User();
        }

        if (type.equals("USRG")) {
            return new UserGroup();
        }

        if (type.equals("PRPT")) {
            return new PromptSet();
        }

       if (type.equals("DOCU")) {
          return new Documentation();
       }
       
      if (type.equals("CLNT")) {
          return new Client();
      }

      if (type.equals("DASH")) {
          return new Dashboard();
      }

      if (type.equals("CPIT")) {
          return new Cockpit();
      }
      
      if (type.equals("TZ")) {
          return new TimeZone();
      }
      
      if (type.equals("HSTA")) {
          return new AgentAssignment();
      }      
      if (type.equals("STORE")) {
          return new Storage();
      }
      
      if (type.equals("LOCA")) {
          return new Loca();
      }
      
      if (type.equals("XSL")){
    	  return new Stylesheet();
      }
      
      if (type.equals("SERV")){
    	  return new Server();
      }
      if (type.equals("JOBQ_PS")){
    	  return new PSRemoteTaskManager();
      }
      
      if (type.equals("CODE")) {
    	  return new CodeTable();
      }
      
      if (type.equals("PERIOD")) {
    	  return new Period();
      }
      
      if (type.equals("SLO")) {
          return new ServiceLevelObjective();
      }
      
      if (type.equals("XREQ")) {
          return new XRequest();
      }
      
        // An unknown type returns null, and handleContent then skips loading.
        return null;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    
    @Override
    protected boolean ignoreMessageBox() {
        return true;
    }    
}
