/*
 * Narrows a search result to the objects an export or display should handle, using the filter
 * patterns held in ProcessSpecificCLI's static fields. The constructor does all the work: it warns
 * when the raw count suggests a search limit, then walks the raw list once, in order, and copies
 * each kept item into FilteredList.
 */
package com.norvoria.specifics;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class FilterList {
	List<SearchResultItem> RawList;
	public List<SearchResultItem> FilteredList;
	public FilterList(ObjectBroker Objbroker, List<SearchResultItem> RAWLIST) throws IOException{
		this.RawList=RAWLIST;

		// A size that is a nonzero multiple of 1000, such as 2000, gets the limit warning; 1500
		// does not, and an empty list gets its own warning.
		int k = RawList.size()%1000;
		if ((k==0)&&(RawList.size()>0)) {
			System.out.println(" %% Warning - "+RawList.size()+" Objects Matched your criteria => This is likely due to a limitation in the UC_SYSTEM_SETTINGS file (GENERIC_SEARCH_LIMIT).");
		}
		if ((k==0)&&(RawList.size()==0)) {
			System.out.println(" %% Warning - "+RawList.size()+" Objects Matched your criteria => The object(s) either dont exist or there is a limitation on the UC_SYSTEM_SETTINGS file (GENERIC_SEARCH_LIMIT).");
		}
		
		this.FilteredList=new ArrayList<SearchResultItem>();
		int i=0;
		try {
			while (i<RawList.size()) {
				SearchResultItem item=RawList.get(i);
				boolean ObjSelected=true;
				// Folder and client objects are always dropped, before any filter is checked.
				if (item.getObjectType().equals("FOLD")) ObjSelected=false;
				if (item.getObjectType().equals("CLNT")) ObjSelected=false;
				// An empty filter is skipped; String.matches needs the whole text to match, so a
				// name filter of ABC rejects ABC.JOB while ABC.* keeps it.
				if (ObjSelected&&(!ProcessSpecificCLI.F_EXPORT_NAME.equals(""))&&(!item.getName().matches(ProcessSpecificCLI.F_EXPORT_NAME))) ObjSelected=false;
				if (ObjSelected&&(!ProcessSpecificCLI.F_EXPORT_TYPE_INCLUDE.equals(""))&&(!item.getObjectType().matches(ProcessSpecificCLI.F_EXPORT_TYPE_INCLUDE))) ObjSelected=false;
				// Unlike the include filter, a type that matches the exclude pattern removes the
				// item.
				if (ObjSelected&&(!ProcessSpecificCLI.F_EXPORT_TYPE_EXCLUDE.equals(""))&&(item.getObjectType().matches(ProcessSpecificCLI.F_EXPORT_TYPE_EXCLUDE))) ObjSelected=false;	
				if (ObjSelected&&(!ProcessSpecificCLI.F_EXPORT_FOLDER.equals(""))&&(!item.getFolder().matches(ProcessSpecificCLI.F_EXPORT_FOLDER))) ObjSelected=false;
				if (ObjSelected) this.FilteredList.add(item);
				i++;	
			}
		}catch ( PatternSyntaxException e) {
			// A bad pattern in any filter ends the whole program with code 999 instead of
			// returning a partial list.
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: " + e.getDescription());
			System.out.println("\t\t" + e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");
			System.exit(999);
		}
	}
	public int getSize() {
		return this.FilteredList.size();
	}
}
