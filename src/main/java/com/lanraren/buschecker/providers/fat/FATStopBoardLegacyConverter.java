/*
 * Builds the legacy RealtimeInfo from a StopBoardResponse. convertToRTI copies the source label
 * and messages and calls convertArrivals. convertArrivals first indexes the board's groups by ID,
 * then walks the rows and gives each arrival its group's resolved colours. Groups are changed in
 * place: their colours are resolved, and hasMembers ends true only for groups that some row names.
 */
package com.lanraren.buschecker.providers.fat;

import android.text.TextUtils;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.BaseMessage;
import com.lanraren.buschecker.datamodel.RealtimeInfo;
import com.lanraren.buschecker.datamodel.TransitArrival;
import com.lanraren.buschecker.datamodel.TransitArrivals;
import com.lanraren.buschecker.datamodel.v2.StopBoard;
import com.lanraren.buschecker.datamodel.v2.StopBoardGroup;
import com.lanraren.buschecker.datamodel.v2.StopBoardMessage;
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.lanraren.buschecker.datamodel.v2.StopBoardRow;
import com.lanraren.buscheckeruklite.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the v2 stop board answer into the older arrivals list and messages the stop screen shows:
 * one arrival per board row, coloured by the row's route group, and one message per board message.
 */
public class FATStopBoardLegacyConverter {

    /** Route colours used when a group gives none or an unreadable one. */
    static final String DEFAULT_GROUP_COLOR = "#FF1565C0";
    /**
     * Paired with the colour above when a group's colours are resolved.
     */
    static final String DEFAULT_GROUP_COLOR_COMPLIMENT = "#FFFFFFFF";

    /** Null when there is no answer or no board in it. */
    public RealtimeInfo convertToRTI(StopBoardResponse response) {
        if (null == response || null == response.stopBoard) {
            return null;
        }
        StopBoard board = response.stopBoard;

        RealtimeInfo rti = new RealtimeInfo();
        // A missing source label becomes an empty string, so the field is never null.
        rti.sourceName = (null == board.sourceLabel) ? "" : board.sourceLabel;
        rti.arrivalsInfo = convertArrivals(response);

        if (null != board.messages) {
            for (StopBoardMessage message : board.messages) {
                // Null messages, and messages whose parts are all empty, add nothing.
                if (null == message) continue;
                String text = messageText(message);
                if (!TextUtils.isEmpty(text)) {
                    rti.messages.add(new BaseMessage(text));
                }
            }
        }
        return rti;
    }

    /**
     * Expects a response with a non-null stopBoard, which convertToRTI checks before calling. The
     * refresh and interstitial settings are copied as given.
     */
    TransitArrivals convertArrivals(StopBoardResponse response) {
        StopBoard board = response.stopBoard;

        TransitArrivals arrivals = new TransitArrivals();
        arrivals.stopBoardId = board.stopBoardID;
        arrivals.enableAutoRefresh = response.enableAutoRefresh;
        arrivals.autoRefreshDuration = response.autoRefreshDuration;
        arrivals.interstitialPermitted = response.interstitialPermitted;

        Map<String, StopBoardGroup> groups = new HashMap<String, StopBoardGroup>();
        if (null != board.groups) {
            for (StopBoardGroup group : board.groups) {
                // Groups without an ID cannot be matched by any row and are skipped. If two groups
                // share an ID, the later one replaces the earlier in the map.
                if (null == group || null == group.groupID) continue;
                group.resolveColors(DEFAULT_GROUP_COLOR, DEFAULT_GROUP_COLOR_COMPLIMENT);
                // Reset before the rows are walked so the flag reflects only this conversion.
                group.hasMembers = false;
                groups.put(group.groupID, group);
            }
        }

        if (board.hasRows()) {
            for (StopBoardRow row : board.rows) {
                if (null == row) continue;
                // Every null label becomes an empty string, so the screen never gets null text.
                TransitArrival arrival = new TransitArrival(nonNull(row.idLabel), nonNull(row.mainLabel), TransitArrival.ARRIVAL_CELL);
                arrival.via = nonNull(row.secondaryLabel);
                arrival.platform = nonNull(row.platformLabel);
                arrival.timeLabel = nonNull(row.timeMajorLabel);
                arrival.timeUnitLabel = nonNull(row.timeMinorLabel);
                arrival.isRealtime = row.isRealtime;
                arrival.scheduledTime = row.scheduledDepartureTime;
                arrival.expectedTime = row.expectedDepartureTime;

                // A row with no group ID, or with an ID that no group has, keeps whatever colours
                // the new arrival starts with.
                StopBoardGroup group = (null == row.groupID) ? null : groups.get(row.groupID);
                if (null != group) {
                    group.hasMembers = true;
                    arrival.routeColor = group.useColor;
                    arrival.routeTextColor = group.useColorCompliment;
                }
                arrivals.arrivals.add(arrival);
            }
        } else {
            // The board's own reason when it gives one, else the usual "nothing expected".
            String reason = TextUtils.isEmpty(board.noDataLabel)
                    ? MyApplication.instance.getString(R.string.nothing_expected) : board.noDataLabel;
            // A single placeholder cell marks the empty board. When hasRows is true but every row
            // is null, the list ends up empty with no placeholder.
            arrivals.arrivals.add(new TransitArrival("---", reason, TransitArrival.NO_ARRIVALS_CELL));
        }
        return arrivals;
    }

    /** The header, text and link of a message, each on its own line; empty parts are left out. */
    static String messageText(StopBoardMessage message) {
        StringBuilder builder = new StringBuilder();
        appendLine(builder, message.headerText);
        appendLine(builder, message.mainText);
        appendLine(builder, message.linkURL);
        return builder.toString();
    }

    private static void appendLine(StringBuilder builder, String text) {
        if (TextUtils.isEmpty(text)) return;
        if (builder.length() > 0) builder.append('\n');
        // Each part is trimmed after the emptiness test, so a part made only of spaces still adds
        // a line break. For header "Delays", text " Route 5 diverted " and no link, the result is
        // "Delays\nRoute 5 diverted".
        builder.append(text.trim());
    }

    private static String nonNull(String value) {
        return (null == value) ? "" : value;
    }
}
