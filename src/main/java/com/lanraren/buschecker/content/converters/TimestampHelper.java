package com.lanraren.buschecker.content.converters;

import android.content.ContentValues;

import com.lanraren.buschecker.datamodel.v2.ResourceStatus;

/** Turns a resource status into a resource_status row; its timestamp is stored in milliseconds. */
public class TimestampHelper {

    /** Only the values the status has are put; a status with none gives empty values. */
    public static ContentValues toContentValues(ResourceStatus resourceStatus) {
        ContentValues values = new ContentValues();
        if (resourceStatus.primaryCode != null) {
            values.put("primary_code", resourceStatus.primaryCode);
        }
        if (resourceStatus.status != null) {
            values.put("status", resourceStatus.status);
        }
        if (resourceStatus.timestamp != null) {
            values.put("timestamp", resourceStatus.timestamp.getTime());
        }
        return values;
    }
}
