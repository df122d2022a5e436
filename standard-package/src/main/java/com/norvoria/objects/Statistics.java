package com.norvoria.objects;

import com.uc4.communication.Connection;
import com.uc4.communication.requests.GenericStatistics;

import java.io.IOException;

/**
 * Statistics searches: the task runs (activities) of the client.
 */
public class Statistics extends BrokerPart {

    Statistics(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /** Selects only the object types that match the regular expression. */
    public void setGenericStatisticsObjectFilter(GenericStatistics req, String typeRegex) {
        for (String type : GenericStatistics.TYPES) {
            req.setType(type, type.matches(typeRegex));
        }
    }

    /** Selects only the platforms that match the regular expression. */
    public void setGenericStatisticsPlatformFilter(GenericStatistics req, String platformRegex) {
        for (String platform : GenericStatistics.PLATFORMS) {
            req.setPlatform(platform, platform.matches(platformRegex));
        }
    }

    /** Sends the search and returns it with its results (none when the AE answered with a message). */
    public GenericStatistics getGenericStatistics(GenericStatistics req) throws IOException {
        send(req);
        return req;
    }

    /** Searches the runs of every type and platform whose name matches (* and ? allowed). */
    public GenericStatistics getGenericStatistics(String name) throws IOException {
        GenericStatistics req = new GenericStatistics();
        req.setObjectName(name);
        req.selectAllTypes();
        req.selectAllPlatforms();
        return getGenericStatistics(req);
    }
}
