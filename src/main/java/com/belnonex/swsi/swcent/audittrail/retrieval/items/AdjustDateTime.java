/*
 * Holds a per-host clock offset in seconds and applies it to date and time strings. The set, get,
 * isExist, remove, removeAll and getAllKey methods manage the instance's host-to-seconds map,
 * which getAdjustmentDateTime reads: it parses the string with CalendarControl, takes the host's
 * offset or else the one stored under the empty-string key, adds it as seconds, and formats the
 * result by the data type of the definition item at the given index from RetrievalPlugin's
 * definition control. On null input, a zero offset or a missing definition item, strSrc comes back
 * unchanged.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <PRE>
 * 日付、時刻の補正処理を実行するクラスです。
 * </PRE>
 */
public class AdjustDateTime {

    //クラス名
    private static final String CLASS_NAME = "AdjustDateTime";

    /**
     * Host name to Integer offset in seconds; the empty-string key serves as the fallback offset
     * for hosts without an entry of their own.
     */
    private Map mapAdjustDateTime = new HashMap();

    /**
     * <PRE>
     * コンストラクタ
     * </PRE>
     */
    public AdjustDateTime() {
        Trace.out(5, CLASS_NAME, "AdjustDateTime", "start only");
    }

    /**
     * 日付、時刻調整(秒)の取得
     * @param strHost ホスト名称
     * @return 補正時間(秒)
     */
    public int get(String strHost) {
        Trace.out(4, CLASS_NAME, "getAdjustTime",
                "start" + "in-param strHost=" + strHost);
        // An unregistered host yields 0, the same as a stored offset of 0; isExist tells the two
        // apart.
        int nRet = 0;

        Integer intTime = (Integer) mapAdjustDateTime.get(strHost);

        if (intTime != null) {
            nRet = intTime;
        }
        Trace.out(4, CLASS_NAME, "getAdjustTime",
                "end" + "nRet = " + nRet);
        return nRet;
    }

    /**
     * 日付、時刻調整(秒)の設定
     * @param strHost ホスト名称
     * @param nTime 補正時間(秒)
     */
    public void set(String strHost, int nTime) {
        Trace.out(4, CLASS_NAME, "setAdjustTime",
                "start" +
                "in-param strHost=" + strHost +
                " nTime=" + nTime);
        // A second set for the same host replaces the earlier offset.
        mapAdjustDateTime.put(strHost, new Integer(nTime));
        Trace.out(4, CLASS_NAME, "setAdjustTime", "end");
    }

    /**
     * 対象ホスト情報の有無
     * @param strHost ホスト名称
     * @return true：有り false：無し
     */
    public boolean isExist(String strHost) {
        if (mapAdjustDateTime.get(strHost) == null) {
            return false;
        }
        return true;
    }

    /**
     * 日付、時刻調整(秒)の削除
     * @param strHost ホスト名称
     */
    public void remove(String strHost) {
        Trace.out(4, CLASS_NAME, "removeAdjustTime",
                "start" + "in-param strHost=" + strHost);
        mapAdjustDateTime.remove(strHost);
        Trace.out(4, CLASS_NAME, "removeAdjustTime",
                "end");
    }

    /**
     * 日付、時刻調整(秒)の全削除
     */
    public void removeAll() {
        Trace.out(4, CLASS_NAME, "removeAll", "start");
        mapAdjustDateTime.clear();
        Trace.out(4, CLASS_NAME, "removeAll", "end");
    }

    /**
     * 日付、時刻調整(秒)のキーを取得
     * @return 登録されているホスト名称
     */
    public String[] getAllKey() {
        Trace.out(4, CLASS_NAME, "getAllKey", "start");

        // ホスト名称を取得
        Set stKey = mapAdjustDateTime.keySet();

        // ホスト名称が存在しない場合
        if (stKey == null) {
            Trace.out(4, CLASS_NAME, "getAllKey",
                    "endKey count=0");
            return null;
        }

        Trace.out(4, CLASS_NAME, "getAllKey",
                "endKey count=" + stKey.size());
        // An empty map yields an empty array; keys come in HashMap iteration order, which is
        // unspecified.
        return (String[]) stKey.toArray(new String[stKey.size()]);

    }

    /**
     * 日付補正処理
     * @param strHost ホスト名称
     * @param strDateTime 補正対象日付
     * @param strSrc 日付
     * @param nIndex 日付のインデックス番号
     * @return strRet 補正後日付
     * @throws ArgumentException ArgumentException
     */
    public String getAdjustmentDateTime(String strHost,
            String strDateTime, String strSrc, int nIndex)
    throws ArgumentException {

        Trace.out(4, CLASS_NAME, "getAdjustmentDateTime",
                "start" +
                " in-param strHost=" + strHost +
                " strDateTime=" + strDateTime +
                " strSrc=" + strSrc +
                " nIndex=" + nIndex);

        // パラメータのチェック
        if (strHost == null ||
                strDateTime == null ||
                strSrc == null) {

            // end$1
            Trace.out(4, CLASS_NAME, "getAdjustmentDateTime",
                    "end$1: None Argument Data");
            // Early exits return strSrc, not strDateTime: strDateTime is only the value parsed for
            // the calculation, while strSrc is what comes back untouched.
            return strSrc;
        }

        Calendar calendar;
        //Calendarに補正対象時刻を代入
        calendar = CalendarControl.convertStringToCalendar(strDateTime);

        // Example: with hostA mapped to 3600 and the empty-string key to -60, hostA gets +3600 and
        // any other host -60; with no empty-string entry, other hosts get 0 and leave at the next
        // check.
        int nTimeLag = 0;
        if (isExist(strHost)) {
            // ホスト毎のタイムラグ取得
            nTimeLag = get(strHost);
        } else if (isExist("")) {
            // 想定以外のカレントホストのタイムラグを設定
            nTimeLag = get("");
        }

        // A zero offset, stored or defaulted, means nothing changes, so the input returns without
        // reformatting; a nonzero offset goes through Calendar.add, which carries into minutes,
        // hours and days, so 23:30:00 plus 3600 seconds becomes 00:30:00 on the next day.
        if (nTimeLag == 0) {
            // end$2
            Trace.out(4, CLASS_NAME, "getAdjustmentDateTime",
                    "end$2: Time Lag = 0");
            return strSrc;
        }
        //タイムラグ(秒)を加算
        calendar.add(Calendar.SECOND, nTimeLag);

        // The definition item is looked up only once the offset is known to be nonzero; its data
        // type decides the format the adjusted calendar is written back in.
        DefinitionItem defItem = RetrievalPlugin.getDefault()
        .getDefControl().getDefinitionItem(nIndex);

        if (defItem == null) {
            // end$3
            Trace.out(1, CLASS_NAME, "getAdjustmentDateTime",
                    "end$3: None Define Infomation");
            return strSrc;
        }
        String strRet = null;

        // 日付変換
        Trace.out(4, CLASS_NAME, "getAdjustmentDateTime",
                "Datatype=" + defItem.getDataType());

        // Data types 3, 5, 6, 7 and 8 select CalendarControl's full, date, time,
        // first-two-characters-of-time and week conversions; any other type leaves strRet null.
        if (defItem.getDataType() == 3) {
            strRet =
                CalendarControl.convertCalendarToString(calendar);
        } else if (defItem.getDataType() == 5) {
            strRet =
                CalendarControl.convertCalendarToString(
                        calendar, CalendarControl.TYPE_DATE);

        } else if (defItem.getDataType() == 6) {
            strRet =
                CalendarControl.convertCalendarToString(
                        calendar, CalendarControl.TYPE_TIME);
        } else if (defItem.getDataType() == 7) {
            // 変換結果の先頭2文字のみ使用
            String strTmp = CalendarControl.convertCalendarToString(
                    calendar, CalendarControl.TYPE_TIME);
            strRet = strTmp.substring(0, 2);
        } else if (defItem.getDataType() == 8) {
            strRet =
                CalendarControl.convertCalendarToString(
                        calendar, CalendarControl.TYPE_WEEK);
        }

        // end
        Trace.out(4, CLASS_NAME, "getAdjustmentDateTime",
                "end" +
                "strRet=" + strRet);

        // Null is returned for data types outside 3, 5, 6, 7 and 8, unlike the early exits, which
        // return strSrc.
        return strRet;
    }

}
