package com.norvoria.filters;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the active objects of a search result when F_OBJ_ACTIVE is set, and the inactive ones when
 * F_OBJ_INACTIVE is. The search result carries the flag, so the broker is not asked.
 */
public class ActiveFilters {

    public final List<SearchResultItem> FilteredList = new ArrayList<SearchResultItem>();

    public ActiveFilters(List<SearchResultItem> list, SpecializedCLIParamProcessor pr, ObjectBroker broker) {
        for (SearchResultItem item : list) {
            if (item.isActive() ? SpecializedCLIParamProcessor.F_OBJ_ACTIVE : SpecializedCLIParamProcessor.F_OBJ_INACTIVE) {
                FilteredList.add(item);
            }
        }
    }
}
