package standin.ae;

import org.w3c.dom.Element;

/**
 * Answers the requests of one request group; {@link AEServer} registers it by request name.
 * Handlers run one at a time (synchronized on the state), so they may change the state freely.
 */
interface Handler
{
    /**
     * Answers one request.
     * @param s the session that sent it
     * @param request the {@code request} element (its {@code name} tells which request)
     * @param r the reply to fill in
     */
    void handle(Session s, Element request, Reply r);
}
