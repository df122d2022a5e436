package com.norvoria.filters;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the HOST objects of a search result whose agent type is F_HOST_TYPE (case ignored). The
 * search result carries the agent type, so the broker is not asked.
 */
public class HostFilters {

    public final List<SearchResultItem> FilteredList = new ArrayList<SearchResultItem>();

    public HostFilters(List<SearchResultItem> list, SpecializedCLIParamProcessor pr, ObjectBroker broker) {
        for (SearchResultItem item : list) {
            if (item.getObjectType().equals("HOST") && item.getHostType().equalsIgnoreCase(SpecializedCLIParamProcessor.F_HOST_TYPE)) {
                FilteredList.add(item);
            }
        }
    }
}
