package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessedStdCliOptions;
import com.norvoria.std.StdCodes;
import com.norvoria.std.VersionUtils;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.api.DateTime;
import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.GenericStatistics;
import com.uc4.communication.requests.TaskPromptSetNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

/**
* This utility Allows to search for Activities and {
* Display/Submit Prompt Responses } OR { Modify Activity
* Status/Stop/Cancel/Restart/Deacivate }
**/
public class GoRunCommand
{
    /**
     * Main Execution Flow
     * 
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws XPathExpressionException
     */
    public static void main ( String[] args ) throws InstantiationException, IllegalAccessException, IOException,
            ParseException, XPathExpressionException, ParserConfigurationException, SAXException
    {
        // ** Standard Credentials Processing Handled Here
        // *****************************************************************************************
        // Both this call and processSpecificParameters read the same args array, so standard and
        // specific options share one command line.
        ProcessedStdCliOptions std = ProcessStandardCLI.processStdCredentials( args );

        AECredentials creds = std.getCreds();
        // ** If Credentials are not valid exit
        if (creds == null)
        {
            // Exit code 1000 is used both for invalid credentials and for invalid specific
            // parameters.
            System.exit( 1000 );
        }

        // ** Process Specific Parameters
        // *****************************************************************************************
        ProcessSpecificCLI pr = new ProcessSpecificCLI();
        // This fills the static fields of ProcessSpecificCLI that every filter and action below
        // reads, so it must run before them. Each F_ and U_ string is later compared with equals,
        // so the parser must leave unset ones as "" and not null.
        boolean SpecParamOk = pr.processSpecificParameters( args );
        if (SpecParamOk == false)
        {
            System.exit( 1000 );
        }
        // ** Use credentials to login and return a connection
        // The login happens only after both parameter checks pass, so bad input exits without
        // opening a connection.
        Connection ClientConnection = ConnectionManager.connectToClient( creds );
        // END - Standard Credentials Processing
        // END - Specific Parameter processing
        // ************************************************************************************************

        //
        // ** Begin Accessing The AE Object. This Retrieves System Object Information
        // and Version.
        ObjectBroker Objbroker = new ObjectBroker( ClientConnection, true );
        // **** Use the AE Object Retrieved at setup time as a base
        // *************************************************************************************
        String version = Objbroker.automationEngine.getServerVersion();

        // ** If the check is not Skipped then Use the HARDCODED Minimum Version to
        // make sure the AE Version is compatible
        if (std.getSkipVersion() == false)
        {

            // This runs only when the skip-version option is not set. Exit code 99 is reserved for
            // an AE version below Version.MinimumAEVersion.
            if (VersionUtils.isCompatible( version, Version.MinimumAEVersion ) == false)
            {
                System.out.println( " -- Error: Incompatible Version. Minimum AE Version: " + Version.MinimumAEVersion );
                System.exit( 99 );
            }
        }

        // ** Inform User That You Are Running In Simulation Mode. No Action Will be
        // Taken
        if (ProcessSpecificCLI.SIMULATE == true)
            System.out.println( HelpLabels.DISPLAY_SIMULATION );

        // Only items that pass every secondary filter below are collected here, and all actions
        // run on this list alone.
        List<StatisticSearchItem> SelectedList = new ArrayList<StatisticSearchItem>();
        GenericStatistics GlobalList = null;

        // ** If Request Filters are Passed Then Use Them In The First Step
        if (ProcessSpecificCLI.REQUESTFILTERS == true)
        {
            // ** Build a Request Object
            GenericStatistics req = new GenericStatistics();
            // ** In all cases Set an * Matcher for the Object Name
            req.setObjectName( "*" );

            // ** By Default All Platforms Are SELECTED
            req.selectAllPlatforms();

            // ** By Default All Types Are SELECTED
            req.selectAllTypes();

            // ** Exclude Users and Reports
            req.setTypeUSER( false );
            // USER and REPORT are excluded after selectAllTypes, because calling selectAllTypes
            // afterwards would select them again.
            req.setTypeREPORT( false );

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_R_NAME != null) && ((ProcessSpecificCLI.F_R_NAME.equals( "" ) == false)))
            {
                // ** Set Name Filter
                req.setObjectName( ProcessSpecificCLI.F_R_NAME );
            }

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_R_ALIAS != null) && ((ProcessSpecificCLI.F_R_ALIAS.equals( "" ) == false)))
            {
                // ** Set Alias Filter
                req.setAlias( ProcessSpecificCLI.F_R_ALIAS );
            }

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_R_ARCH1 != null) && ((ProcessSpecificCLI.F_R_ARCH1.equals( "" ) == false)))
            {
                // ** Set Archive Key 1 Filter
                req.setArchiveKey1( ProcessSpecificCLI.F_R_ARCH1 );
            }

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_R_ARCH2 != null) && ((ProcessSpecificCLI.F_R_ARCH2.equals( "" ) == false)))
            {
                // ** Set Archive Key 2 Filter
                req.setArchiveKey2( ProcessSpecificCLI.F_R_ARCH2 );
            }

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_RANGESTARTTIME != null)
                    && ((ProcessSpecificCLI.F_RANGESTARTTIME.equals( "" ) == false)))
            {
                // ** Extract the range selected by the user
                String[] DateRange = consistencyUtils.getUpdatePattern( ProcessSpecificCLI.F_RANGESTARTTIME );

                // ** Build the lower and upper bounds of the range
                DateTime lowerBound = consistencyUtils.getDateTimeFromStrings( DateRange[0].split( "-" )[0],
                        DateRange[0].split( "-" )[1] );
                // Element 0 of the range is the lower bound and element 1 the upper bound. Each is
                // split at "-" into two parts. A part with no "-" yields a one-element array, so
                // index [1] throws ArrayIndexOutOfBoundsException.
                DateTime upperBound = consistencyUtils.getDateTimeFromStrings( DateRange[1].split( "-" )[0],
                        DateRange[1].split( "-" )[1] );

                // ** Set The Dates
                req.setDateSelectionStart();
                // The start, end and activation blocks all call the same setFromDate and
                // setToDate. When several ranges are given, the values from the last block that
                // runs (activation after end after start) are the ones set last.
                req.setFromDate( lowerBound );
                req.setToDate( upperBound );
            }
            
            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_RANGEENDTIME != null) && ((ProcessSpecificCLI.F_RANGEENDTIME.equals( "" ) == false)))
            {
                // ** Extract the range selected by the user
                String[] DateRange = consistencyUtils.getUpdatePattern( ProcessSpecificCLI.F_RANGEENDTIME );

                // ** Build the lower and upper bounds of the range
                DateTime lowerBound = consistencyUtils.getDateTimeFromStrings( DateRange[0].split( "-" )[0],
                        DateRange[0].split( "-" )[1] );
                DateTime upperBound = consistencyUtils.getDateTimeFromStrings( DateRange[1].split( "-" )[0],
                        DateRange[1].split( "-" )[1] );

                // ** Set The Dates
                req.setDateSelectionEnd();
                // This uses the same from/to setters as the start-time block, so it replaces those
                // dates when both are given.
                req.setFromDate( lowerBound );
                req.setToDate( upperBound );
            }           
            
            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_RANGEACTIVATETIME != null)
                    && ((ProcessSpecificCLI.F_RANGEACTIVATETIME.equals( "" ) == false)))
            {
                // ** Extract the range selected by the user
                String[] DateRange = consistencyUtils.getUpdatePattern( ProcessSpecificCLI.F_RANGEACTIVATETIME );

                // ** Build the lower and upper bounds of the range
                DateTime lowerBound = consistencyUtils.getDateTimeFromStrings( DateRange[0].split( "-" )[0],
                        DateRange[0].split( "-" )[1] );
                DateTime upperBound = consistencyUtils.getDateTimeFromStrings( DateRange[1].split( "-" )[0],
                        DateRange[1].split( "-" )[1] );

                // ** Set The Dates
                req.setDateSelectionActivation();
                // This block runs last of the three date blocks, so when it applies its bounds and
                // selection are the ones set last.
                req.setFromDate( lowerBound );
                req.setToDate( upperBound );
            }

            
            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_TYPE != null) && ((ProcessSpecificCLI.F_TYPE.equals( "" ) == false)))
            {
                // ** Exclude All Objects and Select Just This Request
                Objbroker.statistics.setGenericStatisticsObjectFilter( req, ProcessSpecificCLI.F_TYPE );
            }

            // ** If Filters Are Set Apply Them
            if ((ProcessSpecificCLI.F_PLATFORM != null) && ((ProcessSpecificCLI.F_PLATFORM.equals( "" ) == false)))
            {
                // ** Exclude All Filters and add this particular platform
                Objbroker.statistics.setGenericStatisticsPlatformFilter( req, ProcessSpecificCLI.F_PLATFORM );
            }

            // ** Hide Status Messages
            Objbroker.statistics.hideMessages();

            // ** Submit Request and Retrieve List
            GlobalList = Objbroker.statistics.getGenericStatistics( req );
        }
        // ** Else Get Generic Statistics Without any Filters
        else
        {
            // ** Retrieve All Activities
            GlobalList = Objbroker.statistics.getGenericStatistics( "*" );
        }

        // ** References the List to be scanned over as an iterator
        Iterator<StatisticSearchItem> Iter = GlobalList.resultIterator();
        // ** Apply The Secondary Filters to the List Extracted Above
        try
        {
            // ** Loop over List Items
            while (Iter.hasNext() == true)
            {
                // ** Store The Current List Item
                StatisticSearchItem item = Iter.next();
                // ** Flag is set to Included on initial pass
                boolean itemSelected = true;

                // ** From this point on - Every NON MATCHING field Sets the Select Flag to
                // False
                if ((itemSelected == true) && (ProcessSpecificCLI.F_NAME.equals( "" ) == false))
                    if (item.getName().matches( ProcessSpecificCLI.F_NAME ) == false)
                        itemSelected = false;
                // String.matches needs the whole field to match. Pattern "ABC" selects only a
                // value equal to ABC, while ".*ABC.*" selects any value containing it. An empty
                // filter skips the check, and once itemSelected is false the remaining checks are
                // skipped.
                if ((itemSelected == true) && (ProcessSpecificCLI.F_CLIENT.equals( "" ) == false))
                    if (item.getClient().matches( ProcessSpecificCLI.F_CLIENT ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_HOST.equals( "" ) == false))
                    if (item.getHost().matches( ProcessSpecificCLI.F_HOST ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_QUEUE.equals( "" ) == false))
                    if (item.getQueue().matches( ProcessSpecificCLI.F_QUEUE ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_RUNTIME.equals( "" ) == false))
                    if (item.getRuntime().matches( ProcessSpecificCLI.F_RUNTIME ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_STATUS.equals( "" ) == false))
                    if (item.getStatusText().matches( ProcessSpecificCLI.F_STATUS ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_USERNAME.equals( "" ) == false))
                    if (item.getUserName().toString().matches( ProcessSpecificCLI.F_USERNAME ) == false)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_LOGIN.equals( "" ) == false))
                    if (item.getUserId().matches( ProcessSpecificCLI.F_LOGIN ) == false)
                        itemSelected = false;
                // The integer filters select by equality; -1 means not given.
                if ((itemSelected == true) && (ProcessSpecificCLI.F_PRIORITY != -1))
                    if (item.getPriority() != ProcessSpecificCLI.F_PRIORITY)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_RUNID != -1))
                    if (item.getRunID() != ProcessSpecificCLI.F_RUNID)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_STATUSCODE != -1))
                    if (item.getStatusCode() != ProcessSpecificCLI.F_STATUSCODE)
                        itemSelected = false;
                if ((itemSelected == true) && (ProcessSpecificCLI.F_STARTTIME.equals( "" ) == false))
                {
                    // ** Fetch the Data In The Expected Format
                    String StrDate = consistencyUtils.getDateAsString( item.getStartTime() );
                    // The start time is compared in the format returned by getDateAsString, not
                    // the DateTime.toString form shown in the output line. The pattern must be
                    // written for that format.
                    if (StrDate.matches( ProcessSpecificCLI.F_STARTTIME ) == false)
                    {
                        itemSelected = false;
                    }
                }
                if ((itemSelected == true) && (ProcessSpecificCLI.F_ENDTIME.equals( "" ) == false))
                {
                    // ** Fetch the Data In The Expected Format
                    String StrDate = consistencyUtils.getDateAsString( item.getEndTime() );
                    // The end time is compared in the getDateAsString format, the same as the
                    // start time.
                    if (StrDate.matches( ProcessSpecificCLI.F_ENDTIME ) == false)
                    {
                        itemSelected = false;
                    }
                }

                // ** Object ReMain SELECTED - Add to List
                if (itemSelected == true)
                {
                    // The order of the result iterator is kept, so activities are listed and acted
                    // on in the order the statistics request returned them.
                    SelectedList.add( item );
                }
            }
        }
        // ** Catch Regular Expression Exception If Invalid
        catch (PatternSyntaxException e)
        {
            // matches throws as soon as it reaches an invalid pattern. Because every action runs
            // after this loop, exit 999 leaves all activities untouched.
            System.out.println( " -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "
                    + e.getDescription() );
            System.out.println( "\t\t" + e.toString() );
            System.out.println( " %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string" );
            System.out.println( " %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' " );
            System.exit( 999 );
        }

        // ** Found No Matching Objects
        if (SelectedList.size() == 0)
        {
            // Only the name filter is printed, even when another filter removed every item.
            // Finding nothing is not an error, so the exit code is 0.
            System.out.println( " %% => No Object Was Found for name: " + ProcessSpecificCLI.F_NAME
                    + "\n %% \t (Hint: Some objects only exist in Client 0)" + "\n %% \t (Hint: Filters may be too selective)" );

            // ** Exit Good Here as there is actually no error
            System.exit( StdCodes.RETURNCODE_OK );
        }

        // ** Loop over the Final Set of Objects Selected to be Modified
        for ( int i = 0 ; i < SelectedList.size() ; i++ )
        {
            // For each activity the steps run in a fixed order: show prompts, submit prompts,
            // comment, status, cancel, deactivate, restart, stop. One run can apply several of
            // them to the same activity.
            String ObjectName = SelectedList.get( i ).getName();
            String Type = SelectedList.get( i ).getType();
            String Client = SelectedList.get( i ).getClient();
            String Host = SelectedList.get( i ).getHost();
            String Platform = SelectedList.get( i ).getPlatform();
            String Queue = SelectedList.get( i ).getQueue();
            int RunID = SelectedList.get( i ).getRunID();
            String Runtime = SelectedList.get( i ).getRuntime();
            String StartTime = SelectedList.get( i ).getStartTime().toString();
            String EndTime = SelectedList.get( i ).getEndTime().toString();
            String Status = SelectedList.get( i ).getStatusText();
            String LoginName = SelectedList.get( i ).getUserId();
            String UserName = SelectedList.get( i ).getUserName().toString();
            // This is the status captured when the list was fetched. It is passed unchanged to
            // modifyStatus below.
            int StatusCode = SelectedList.get( i ).getStatusCode();

            // The output fields are separated by " | " in this fixed order. Runtime, start and end
            // are grouped in an inner bracket.
            System.out.println( "%% => [ " + ObjectName + " | " + Type + " | " + Client + " | " + Host + " | " + Platform + " | "
                    + Queue + " | " + RunID + " | [" + Runtime + " : " + StartTime + " - " + EndTime + "] | " + Status + " | "
                    + LoginName + " | " + UserName + " ]" );

            // ** If Show Prompts Is Set the Prompt Set Content Is Displayed
            if (ProcessSpecificCLI.D_SHOW_PROMPTS == true)
            {
                // Showing prompts only reads data and is not checked against COMMIT.
                TaskPromptSetNames names = Objbroker.activityWindow.getTaskPromptsetNames( RunID );
                Objbroker.activityWindow.showPromptSetContent( names, RunID );
            }

            // ** If Parameter Is Set the Prompts Are Submitted
            if (ProcessSpecificCLI.U_SUBMIT_PROMPTS.equals( "" ) == false)
            {
                System.out.println( "\t ++ Activity Marked for Prompt Submission: [ " + RunID + " ] => "
                        + ProcessSpecificCLI.U_SUBMIT_PROMPTS );

                // Like the other changes, prompt values are submitted only when COMMIT is true. The
                // prompt set names are fetched again for each activity.
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    TaskPromptSetNames names = Objbroker.activityWindow.getTaskPromptsetNames( RunID );

                    // ** Parse The Input Prompts
                    HashMap<String, HashMap<String, String>> map = consistencyUtils
                            .parsePrompts( ProcessSpecificCLI.U_SUBMIT_PROMPTS );

                    // The parsed map is keyed twice: the outer key and then the inner key select each
                    // value, as built by parsePrompts.
                    Objbroker.activityWindow.submitPromptSetContent( names, map, RunID );
                }
            }

            // ** If Add Comment is Configured
            if (ProcessSpecificCLI.U_ADD_COMMENT.equals( "" ) == false)
            {
                // The "Marked" line is printed in every mode. The change itself is made only when
                // COMMIT is true, which gives a preview of what would happen.
                System.out.println( "\t ++ Activity Marked for Comment: [ " + RunID + " ] => "
                        + ProcessSpecificCLI.U_ADD_COMMENT );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    Objbroker.activityWindow.addComment( RunID, ProcessSpecificCLI.U_ADD_COMMENT );
                }
            }

            // ** If Status is Modified
            if (ProcessSpecificCLI.U_MOD_STATUS != -1)
            {
                // A value of -1 means no status change was requested. Any other value is passed as
                // the target status.
                System.out.println( "\t ++ Activity Marked for Status Modification: [ " + RunID + " ] => "
                        + ProcessSpecificCLI.U_MOD_STATUS );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    // ** Immediately Modify The Status
                    Objbroker.activityWindow.modifyStatus( RunID, StatusCode, ProcessSpecificCLI.U_MOD_STATUS );
                }
            }

            // ** If Parameter Is Set the Task Is Cancelled
            if (ProcessSpecificCLI.U_CANCEL_TASK == true)
            {
                System.out.println( "\t ++ Activity Marked for Cancelation: [ " + RunID + " ]" );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    Objbroker.activityWindow.cancelTask( RunID, true );
                }
            }

            // ** If Parameter Is Set the Task Is Deactivated
            if (ProcessSpecificCLI.U_DEACTIVATE_TASK == true)
            {
                System.out.println( "\t ++ Activity Marked for Deactivation: [ " + RunID + " ]" );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    // The wait argument is the inverse of U_NOWAIT_STATUS, so by default the call
                    // waits.
                    Objbroker.activityWindow.deactivateTask( RunID, (!ProcessSpecificCLI.U_NOWAIT_STATUS) );
                }
            }

            // ** If Parameter Is Set the Task Is Restarted
            if (ProcessSpecificCLI.U_RESTART_TASK == true)
            {
                System.out.println( "\t ++ Activity Marked for Restart: [ " + RunID + " ]" );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    Objbroker.activityWindow.restartTask( RunID, false );
                }
            }

            // ** If Parameter Is Set the Task Is Stopped
            if (ProcessSpecificCLI.U_STOP_TASK == true)
            {
                System.out.println( "\t ++ Activity Marked for Stoppage: [ " + RunID + " ]" );

                // ** If Not Simulated then proceed
                if (ProcessSpecificCLI.COMMIT == true)
                {
                    Objbroker.activityWindow.stopTask( RunID, true );
                }
            }
        }
    }
}
