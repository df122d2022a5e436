package standin.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import com.uc4.api.FolderListItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.UserRight;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.requests.*;
import com.uc4.communication.requests.CheckAuthorizations.Candidate;

/** Rename, replace, transport, properties, authorizations and the recycle bin through the API classes. */
public class ObjectRequestsTest extends ApiTest
{

    @Before
    public void setUp() throws Exception
    {
        start("objectrequests.xml");
        con = login(100, "ADMIN", "admin");
    }

    private IFolder folder(String path) throws Exception
    {
        for (IFolder f : send(new FolderTree()).getFolders())
        {
            if (f.fullPath().equals(path))
            {
                return f;
            }
        }
        return null;
    }

    private String box(XMLRequest request) throws Exception
    {
        send(request);
        return request.getMessageBox() == null ? "" : "" + request.getMessageBox().getNumber();
    }

    private String task(String attribute)
    {
        return Xml.first(server.data.getDocumentElement(), "task").getAttribute(attribute);
    }

    @Test
    public void renamesObjectsAndFolders() throws Exception
    {
        assertEquals("", box(new RenameObject(folder("/F/SUB"), new UC4ObjectName("SUB2"))));
        assertEquals("2002", folder("/F/SUB2").getId());
        assertEquals("", box(new RenameObject(new UC4ObjectName("JOB_B"), new UC4ObjectName("JOB_C"), folder("/F"), "T")));
        assertEquals("T", send(new GetObjectProperties(new UC4ObjectName("JOB_C"))).getTitle());
        assertEquals("9000010", box(new RenameObject(new UC4ObjectName("JOB_C"), new UC4ObjectName("JOB_A"), folder("/F"), "")));
    }

    @Test
    public void listsAndReplacesUses() throws Exception
    {
        GetReplaceList uses = send(new GetReplaceList(new UC4ObjectName("JOB_A")));
        GetReplaceList.ReplaceListItem use = uses.getReplaceList().get(0);
        assertEquals("1 JOBS_UNIX JOBS FLOW /F 1", uses.size() + " " + uses.getPlatform() + " " + uses.getType() + " "
            + use.getName() + " " + use.getFolder() + " " + use.getUse());
        assertEquals("", box(new ReplaceObject(uses, new UC4ObjectName("JOB_B"), 10)));
        assertEquals("JOB_B 3002", task("Object") + " " + task("Idnr"));
        // renaming a used object: asked, then renamed where it is used as well
        RenameObject rename = new RenameObject(new UC4ObjectName("JOB_B"), new UC4ObjectName("JOB_Y"), folder("/F"), "");
        assertEquals("4005704", box(rename));
        assertEquals("", box(new ReplaceObject(send(new GetReplaceList(rename)))));
        assertEquals("JOB_Y 3002", task("Object") + " " + task("Idnr"));
        assertEquals("3002", send(new GetObjectProperties(new UC4ObjectName("JOB_Y"))).getID());
    }

    @Test
    public void transportsObjects() throws Exception
    {
        OpenObject open = send(new OpenObject(new UC4ObjectName("JOB_A")));
        assertEquals("", box(new TransportObject(open.getUC4Object())));
        Element entry = Xml.first(server.data.getDocumentElement(), "entry");
        assertEquals("3001 JOB_A 2001", entry.getAttribute("idnr") + " " + entry.getAttribute("name") + " " + entry.getAttribute("folder"));
        assertEquals("9000141", box(new TransportObject(open.getUC4Object())));
    }

    @Test
    public void readsProperties() throws Exception
    {
        GetObjectProperties p = send(new GetObjectProperties(new UC4ObjectName("JOB_A")));
        assertEquals("3001 JOBS Job A /F 2001 UNIX 2 ADMIN/DEPT 2024-01-03 11:00:00", p.getID() + " " + p.getObjectType() + " "
            + p.getTitle() + " " + p.getHomeFolder() + " " + p.getHomeFolderId() + " " + p.getPlatform() + " "
            + p.getModificationCount() + " " + p.getCreatedByUser() + " " + p.getLastModifiedDate());
        assertNull(p.getOpenByUser());
        assertEquals("true false", p.getObjectAuthorizations().isGranted('X') + " " + p.getObjectAuthorizations().isGranted('C'));
    }

    @Test
    public void checksAuthorizations() throws Exception
    {
        CheckAuthorizations check = send(new CheckAuthorizations(new Candidate(new UC4ObjectName("JOB_A"), UserRight.Type.JOBS, 'W'),
            new Candidate(new UC4ObjectName("FLOW"), 'W'), new Candidate(new UC4ObjectName("FLOW"), 'R')));
        StringBuilder results = new StringBuilder();
        for (Candidate c : check)
        {
            results.append(c.getResult()).append(' ');
        }
        assertEquals("true false true ", results.toString());
        IFolder f = folder("/F");
        Candidate inFolder = new Candidate(f, UserRight.Type.JOBS, 'R');
        assertEquals("false true false", inFolder.equals(new Candidate(new UC4ObjectName("FLOW"), 'R')) + " "
            + inFolder.equals(new Candidate(f, UserRight.Type.JOBS, 'W')) + " "
            + inFolder.equals(new Candidate(folder("/F/SUB"), UserRight.Type.JOBS, 'R')));
    }

    @Test
    public void deletesAndRestores() throws Exception
    {
        assertEquals("", box(new DeleteObject(new UC4ObjectName("JOB_B"))));
        assertEquals(0, send(new SearchObject("JOB_B", "")).getResults().size());
        assertEquals("", box(new RestoreObject(new FolderListItem[] { new FolderListItem("3002") })));
        assertEquals("/F", send(new SearchObject("JOB_B", "")).getResults().get(0).getFolder());
        assertEquals("9000142", box(new RestoreObject(new FolderListItem[] { new FolderListItem("3002") })));
        assertEquals("", box(new DeleteObject(new UserListItem("1002|OTHER/DEPT"))));
        assertEquals("9000170", box(new DeleteObject(new UserListItem("1002|OTHER/DEPT"))));
        assertEquals("9000080", box(new DeleteObject(new UC4ObjectName[] { new UC4ObjectName("JOB_A"), new UC4ObjectName("NONE"),
            new UC4ObjectName("FLOW") })));
        Element bin = Xml.first(server.data.getDocumentElement(), "recyclebin");
        assertEquals("JOB_A FLOW", Xml.children(bin, "object").get(0).getAttribute("name") + " "
            + Xml.children(bin, "object").get(1).getAttribute("name"));
    }
}
