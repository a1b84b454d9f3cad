/*
 * Reads and writes string values by key in TMSDB, inserting a row for a new key and updating an
 * existing one. A null context or key makes getDBKey return an empty string and setDBKey do
 * nothing; both log an error first.
 */
package com.tms.sdk.common.util;

import android.content.Context;
import android.database.Cursor;

import com.tms.sdk.bean.Data;
import com.tms.sdk.db.TMSDB;

public class DataKeyUtil {

    public static String getDBKey(Context context, String key){
        if(context == null) {
            CLog.e("[DataKeyUtil] context cannot be null");
            return "";
        } else if(key == null){
            CLog.e("[DataKeyUtil] key cannot be null");
            return "";
        }

        // Any failure after this point, such as no matching row or a null cursor, leaves value
        // empty, and a non-null cursor is closed in every case.
        Cursor cursor = TMSDB.getInstance(context).selectKey(key);
        String value = "";
        try {
            cursor.moveToFirst();
            Data data = new Data(cursor);
            value = data.getValue();
        } catch (Exception e) {
            // a missing or unreadable entry yields an empty value
        } finally {
            if (cursor != null)
                if (!cursor.isClosed()){
                    cursor.close();
                }
        }
        return value;
    }

    public static void setDBKey(Context context, String key, String value){
        if(context == null) {
            CLog.e("[DataKeyUtil] context cannot be null");
            return;
        } else if(key == null)  {
            CLog.e("[DataKeyUtil] key cannot be null");
            return;
        } else if(value == null) {
            CLog.e("[DataKeyUtil] value cannot be null");
            return;
        }

        TMSDB tmsdb = TMSDB.getInstance(context);
        Cursor tmpCursor;
        Data tmpData;
        // An existing key is updated only when the stored value differs, so writing the same value
        // again skips updateDataValue; an unknown key gets a new row.
        if (tmsdb.selectKeyData(key) > 0){
            tmpCursor = tmsdb.selectKey(key);
            tmpCursor.moveToFirst();
            tmpData = new Data(tmpCursor);
            if (!value.equals(tmpData.getValue()))
                tmsdb.updateDataValue(key, value);
            if(!tmpCursor.isClosed()) tmpCursor.close();
        } else
            tmsdb.insertDataValue(new Data(key, value));
    }
}
