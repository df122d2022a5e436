package standin.ae;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.requests.OpenObject;

/** Opening objects through OpenObject against the stand-in. */
public class ContentHandlersTest extends ApiTest
{

    @Test
    public void typeTakesTheHeadersSubType() throws Exception
    {
        start("content.xml");
        con = login(100, "ADMIN", "admin");
        assertEquals("CALL_MAIL", send(new OpenObject(new UC4ObjectName("MAIL1"))).getUC4Object().getType());
    }
}
