/*
 * Stores network traffic in two SQLite tables, per-connection upload and download bytes in one and
 * per-app receive and send bytes in the other, and answers summed queries over them. Both tables
 * replace an existing row on a unique-key clash, so writing the same key again overwrites it. The
 * save methods subtract what is already stored for the same connection or boot under other dates
 * from the live counter, so rows summed across dates follow that counter. On first use they also
 * add a negated baseline row, so totals that include it start at zero. Every method reaches the
 * database through one FlowDbHelper held in a static field.
 */
package com.renverix.ydxh.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.netmonitor.NetSettings;
import com.renverix.ydxh.util.netmonitor.TrafficFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：网络流量数据库操作
 */
public class TrafficDao {

    private static final String TAG = TrafficDao.class.getSimpleName();

    /**
     * Shared with FlowDbHelper.getInstance, which creates it on first use; the constructor and
     * every query go through this one helper.
     */
    private static FlowDbHelper dbHelper = null;
    private static final String DB_FILE_NAME = "Flow.db";
    /**
     * Raising this value makes FlowDbHelper.onUpgrade drop and recreate both tables, discarding
     * all stored traffic.
     */
    private static final int DB_VERSION = 20121120;

    private static TrafficDao instance = null;
    public static final String ID_COLUMN = "_id";
    /**
     * Appended to a column name to form a bound-argument condition, as in APP_BOOT_WHERE, which
     * becomes packna=? and boot=?.
     */
    public static final String EQ_PLACEHOLDER = "=?";

    private static final String FLOW_TABLE = "table1";
    private static final String UP_FLOW_COLUMN = "UpFlow";
    private static final String UP_FLOW_SUM_ALIAS = "UpFlowS";
    private static final String DOWN_FLOW_COLUMN = "DownFlow";
    private static final String DOWN_FLOW_SUM_ALIAS = "DownFlowS";
    private static final String WEB_TYPE_COLUMN = "WebType";
    private static final String NET_CONNECT_COLUMN = "netConnect";
    public static final String NET_MONTHS_COLUMN = "netmonths";
    public static final String ITEM_DATE_COLUMN = "itemDate";
    private static final String NET_DATE_COLUMN = "netDate";

    private static final String APP_TABLE = "tabapp";
    public static final String PACKAGE_NAME_COLUMN = "packna";
    public static final String APK_NAME_COLUMN = "apkname";
    public static final String SHOW_FLAG_COLUMN = "showsa";
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    public static final String APP_SUM_ALIAS = "appsum";
    public static final String APP_RECV_COLUMN = "apprec";
    public static final String APP_RECV_SUM_ALIAS = "apprec2";
    public static final String APP_SEND_COLUMN = "appsend";
    public static final String APP_SEND_SUM_ALIAS = "appsend2";
    private static final String BOOT_COLUMN = "boot";
    private static final String APP_BOOT_WHERE = PACKAGE_NAME_COLUMN + EQ_PLACEHOLDER + " and " + BOOT_COLUMN
            + EQ_PLACEHOLDER;
    /**
     * 启动总流量ID
     */
    private static final int TOTAL_BOOT_ID = -2;
    /**
     * 首次启动应用流量ID
     */
    private static final int ADJUST_BOOT_ID = -1;
    /**
     * 按日期查询应用时的最小流量
     */
    private static final int MIN_APP_TRAFFIC = 10340;
    private final String appTag = "APP";
    private final float BYTES_PER_MB = 1048576;

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    private static final String CHECK_MIN_ALIAS = "checkmin";
    private static final String NET_SUM_ALIAS = "netsum";

    private static final String DROP_TABLE_PREFIX = "DROP TABLE IF EXISTS ";
    /**
     * Flow rows are unique per network type, date and connection serial; ON CONFLICT REPLACE makes
     * an insert with the same three values delete the old row first, so each such key keeps only
     * its latest reading.
     */
    private static final String CREATE_FLOW_TABLE_SQL =
            "CREATE TABLE "
                    + FLOW_TABLE
                    + " (" + UP_FLOW_COLUMN + " Long"
                    + "," + DOWN_FLOW_COLUMN + " Long"
                    + "," + WEB_TYPE_COLUMN + " INTEGER"
                    + "," + NET_DATE_COLUMN + " varchar(20)"
                    + "," + NET_CONNECT_COLUMN + " LONG"
                    + ", UNIQUE(" + WEB_TYPE_COLUMN + ", " + NET_DATE_COLUMN + ", " + NET_CONNECT_COLUMN + ") ON CONFLICT REPLACE"
                    + ")";
    /**
     * App rows are unique per package, date and boot id, and a repeat insert replaces the old row
     * in the same way; the boot column also carries -2 for first-boot baselines and -1 for
     * adjustment rows.
     */
    private static final String CREATE_APP_TABLE_SQL =
            "CREATE TABLE "
                    + APP_TABLE
                    + " (" + PACKAGE_NAME_COLUMN + " text"
                    + "," + APP_RECV_COLUMN + " Long"
                    + "," + APP_SEND_COLUMN + " Long"
                    + "," + BOOT_COLUMN + " Long"
                    + "," + NET_DATE_COLUMN + " varchar(20)"
                    + "," + SHOW_FLAG_COLUMN + " INTEGER"
                    + ", UNIQUE(" + PACKAGE_NAME_COLUMN + ", " + NET_DATE_COLUMN + ", " + BOOT_COLUMN + ") ON CONFLICT REPLACE"
                    + ")";
    /**
     * Per group, takes the earliest and latest netDate, formats each with strftime as month and
     * day, and joins them with ' - ' into a range label returned as itemDate.
     */
    private final String ITEM_DATE_SELECT = "(strftime('%m月%d日',min (" + NET_DATE_COLUMN + ")))||' - '||(strftime('%m月%d日',max (" + NET_DATE_COLUMN + "))) as " + ITEM_DATE_COLUMN;
    /**
     * Takes the first seven characters of netDate as the month key that queryMonthRanges groups
     * and sorts on.
     */
    private final String MONTH_SELECT = "substr(" + NET_DATE_COLUMN + ",1,7) as " + NET_MONTHS_COLUMN;
    private final String rowMatchWhere = NET_DATE_COLUMN + "<>?" + BOOT_COLUMN + "=?" + PACKAGE_NAME_COLUMN + "=?";

    /**
     * Private so that instances come only from getInstance; it fetches the shared helper, which
     * also sets the static dbHelper.
     */
    private TrafficDao() {
        dbHelper = FlowDbHelper.getInstance();
    }

    /**
     * 静态获取本对象
     *
     * @return
     */
    public static TrafficDao getInstance() {
        // Creates the object on the first call and hands back the stored one afterwards.
        if (instance == null) {
            instance = new TrafficDao();
        }
        return instance;
    }

    /**
     * 关闭连接
     */
    public void close() {
        // Closes the helper shared by every user of this class; a later getReadableDatabase or
        // getWritableDatabase call opens it again.
        dbHelper.close();
    }

    /**
     * 查询所有日期集合
     *
     * @return
     */
    private Cursor queryMonthRanges() {
        // Returns one row per month key, newest first, from flow rows whose netDate is not exactly
        // seven characters long; each row carries the month key and its day-range label.
        return dbHelper.getReadableDatabase().query(
                FLOW_TABLE,
                new String[]{MONTH_SELECT, ITEM_DATE_SELECT},
                "length(" + NET_DATE_COLUMN + ")!=7", null, NET_MONTHS_COLUMN, null, NET_MONTHS_COLUMN + " DESC");
    }

    /**
     * 加载月份比例
     */
    public void loadMonthItems(ArrayList<String[]> monthItems) {
        // Empties the caller's list so it ends up holding only the months read here.
        if (monthItems != null) {
            monthItems.clear();
        } else {
            monthItems = new ArrayList<String[]>();
        }
        Cursor cursor = null;
        try {
            cursor = queryMonthRanges();
            int count = cursor.getCount();
            if (count != 0) {
                int itemMonthId = cursor.getColumnIndexOrThrow(NET_MONTHS_COLUMN);
                int itemDateId = cursor.getColumnIndexOrThrow(ITEM_DATE_COLUMN);
                // Keeps at most the six newest months; the break stops early when fewer groups
                // exist.
                for (int i = 0; i < 6; i++) {
                    if (count <= i) {
                        break;
                    }
                    if (!cursor.moveToPosition(i)) {
                        throw new IllegalStateException("获取日期集合异常============ " + i);
                    }
                    // Each entry is {day-range label, month key}; index 1 is what the finally
                    // block compares with the current month.
                    monthItems.add(new String[]{cursor.getString(itemDateId), cursor.getString(itemMonthId)
                    });
                }
            }
        } catch (Exception e) {

        } finally {
            // Runs even after a failed read and leaves a current-month entry at index 0: added
            // alone when nothing was read, prepended when the newest stored month differs, so the
            // list can reach seven entries.
            if (monthItems.size() == 0) {
                monthItems.add(DateUtil.getCurrentMonthItem());
            } else if (!monthItems.get(0)[1].equals(DateUtil.getCurrentMonth())) {
                monthItems.add(0, DateUtil.getCurrentMonthItem());
            }
            closeCursor(cursor);
        }
    }

    /**
     * 得到当月日期时间
     *
     * @return
     */
    public String[] getCurrentMonth() {
        String[] currentMonth;
        // Reads only the newest month group: its stored range label is used when that group is the
        // current month, otherwise DateUtil supplies the item for this month.
        Cursor cursor = queryMonthRanges();
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            String netDate = cursor.getString(cursor.getColumnIndex(NET_MONTHS_COLUMN));
            if (netDate.equals(DateUtil.getCurrentMonth())) {
                currentMonth = new String[]{cursor.getString(cursor.getColumnIndex(ITEM_DATE_COLUMN)), netDate};
            } else {
                currentMonth = DateUtil.getCurrentMonthItem();
            }
        } else {
            currentMonth = DateUtil.getCurrentMonthItem();
        }
        closeCursor(cursor);
        return currentMonth;
    }

    /**
     * 通过日期查询所有应用表
     *
     * @param netDate
     * @return
     */
    public Cursor queryAppsByDate(String netDate) {
        // Per-package sums of received, sent and combined bytes for one exact netDate, counting
        // rows with showsa not 0 and boot other than -1, so the -2 baselines do count; packages at
        // or below MIN_APP_TRAFFIC combined bytes are dropped and the rest come largest first.
        return dbHelper.getReadableDatabase()
                .rawQuery(
                        "select *," +
                                "sum(" + APP_RECV_COLUMN + ")as " + APP_RECV_SUM_ALIAS + "," +
                                "sum(" + APP_SEND_COLUMN + ")as " + APP_SEND_SUM_ALIAS + "," +
                                "sum(" + APP_RECV_COLUMN + "+" + APP_SEND_COLUMN + ")as " + APP_SUM_ALIAS +
                                " from " + APP_TABLE
                                + " where " + BOOT_COLUMN + " <> " + ADJUST_BOOT_ID
                                + " and " + NET_DATE_COLUMN + " = '" + netDate + "' and " + SHOW_FLAG_COLUMN + "<>0 " +
                                " Group by " + PACKAGE_NAME_COLUMN +
                                " having " + APP_SUM_ALIAS + ">" + MIN_APP_TRAFFIC +
                                " Order by " + APP_SUM_ALIAS + " DESC",
                        null);
    }

    /**
     * 系统总流量
     *
     * @return
     */
    public Cursor queryTopApps() {
        // Per-package sums across every date, leaving out the -2 first-boot baselines but keeping
        // -1 adjustment rows and hidden rows; only packages above 2048 combined bytes are
        // returned, in no set order.
        return dbHelper.getReadableDatabase()
                .rawQuery(
                        "select *," +
                                "sum(" + APP_RECV_COLUMN + ")as " + APP_RECV_SUM_ALIAS + "," +
                                "sum(" + APP_SEND_COLUMN + ")as " + APP_SEND_SUM_ALIAS + "," +
                                "sum(" + APP_RECV_COLUMN + "+" + APP_SEND_COLUMN + ")as " + APP_SUM_ALIAS +
                                " from " + APP_TABLE
                                + " where " + BOOT_COLUMN + " <> " + TOTAL_BOOT_ID
                                + " Group by " + PACKAGE_NAME_COLUMN +
                                " having " + APP_SUM_ALIAS + ">2048",
                        null);
    }

    /**
     * 流量调整
     */
    public void adjustAppTraffic(Cursor upCursor) {
        // upCursor must carry packna, apprec, appsend and the summed apprec2 and appsend2 columns,
        // as the two summary queries above produce; otherwise getColumnIndexOrThrow throws and the
        // catch ends the call.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // All inserts share one transaction; if any step throws, the catch returns before
            // setTransactionSuccessful, so endTransaction rolls back every insert of this call.
            db.beginTransaction();
            Cursor doCursor;
            final int appIndex = upCursor.getColumnIndexOrThrow(PACKAGE_NAME_COLUMN);

            final int appRecvSumIndex = upCursor.getColumnIndexOrThrow(APP_RECV_SUM_ALIAS);
            final int appSendSumIndex = upCursor.getColumnIndexOrThrow(APP_SEND_SUM_ALIAS);
            // These indexes come from upCursor but are applied to doCursor below; they line up
            // because both cursors start with the table's own columns in declared order, from
            // select * and a null projection.
            final int appRecvIndex = upCursor.getColumnIndexOrThrow(APP_RECV_COLUMN);
            final int appSendIndex = upCursor.getColumnIndexOrThrow(APP_SEND_COLUMN);

            final int count = upCursor.getCount();
            long sumRx = 0, sumTx = 0;
            // Text form of -1 for the bound boot argument in APP_BOOT_WHERE.
            final String ADJUST_BOOT_ID_STR = String.valueOf(ADJUST_BOOT_ID);
            long updateRx, updateTx;

            for (int i = 0; i < count; i++) {
                if (!upCursor.moveToPosition(i)) {
                    throw new IllegalStateException(
                            "所有应用流量upNetSuccess(Cursor upCursor)"
                                    + "couldn't move cursor to position " + i);
                }
                String packageName = upCursor.getString(appIndex);
                // Looks up the package's existing -1 adjustment row; the first match supplies the
                // prior adjustment, and no match means zero.
                doCursor = db.query(APP_TABLE,
                        null,
                        APP_BOOT_WHERE,
                        new String[]{packageName, ADJUST_BOOT_ID_STR},
                        null, null, null);
                if (doCursor.getCount() != 0) {
                    doCursor.moveToFirst();
                    sumRx = doCursor.getLong(appRecvIndex);
                    sumTx = doCursor.getLong(appSendIndex);
                } else {
                    sumTx = 0;
                    sumRx = 0;
                }

                // New adjustment is the prior adjustment minus the summed traffic: a prior rx of
                // 100 and a summed rx of 5000 give an inserted rx of -4900.
                updateRx = sumRx - upCursor.getLong(appRecvSumIndex);
                updateTx = sumTx - upCursor.getLong(appSendSumIndex);
                doCursor.close();
                // Written with boot -1 and no netDate or showsa, so queryAppsByDate, which skips
                // boot -1, never counts it while queryTopApps does.
                db.execSQL("INSERT INTO " + APP_TABLE +
                        " (" + PACKAGE_NAME_COLUMN + ", " + APP_RECV_COLUMN + "," + APP_SEND_COLUMN + "," + BOOT_COLUMN +
                        ") values( '" + packageName + "'," +
                        updateRx + "," +
                        updateTx + "," +
                        ADJUST_BOOT_ID + ");");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询所有应用表
     *
     * @return
     */
    public Cursor queryAllApps() {
        // Every column of every app row, unfiltered and unsorted.
        return dbHelper.getReadableDatabase().query(APP_TABLE, null, null, null, null, null, null, null);
    }

    /**
     * 写入应用流量端口
     */
    public void saveAppTraffic(List<ApplicationInfo> infoList, boolean isFirstBoot) {
        // A null or empty list writes nothing and is left as it is.
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String backDate = DateUtil.getCurrentMonth();
        // Current boot id from preferences, 0 when unset; it keys this boot's rows, so later calls
        // in the same boot subtract only other months' rows.
        final long bootId = NetSettings.getPrefs().getLong(NetSettings.BOOT_ID_KEY, 0);
        // Only the row count matters: an empty app table forces first-boot handling whatever the
        // caller passed, for example after clearApps.
        Cursor bootCursor = db.query(APP_TABLE, new String[]{BOOT_COLUMN},
                null, null, null, null, null);
        if (bootCursor.getCount() == 0) {
            isFirstBoot = true;
        }
        try {
            Cursor doCursor;
            // Closed and nulled before the loop so the finally's closeCursor has nothing left to
            // close.
            closeCursor(bootCursor);
            bootCursor = null;
            String packageName;
            Long sumRx, sumTx;
            long updateRx;
            long updateTx;
            int uid;
            // Both stay fixed for the whole loop: baselines always get boot -2 and every row is
            // written as shown.
            int bootType = TOTAL_BOOT_ID;
            int showFalg = FLAG_ON;
            db.beginTransaction();
            for (ApplicationInfo info : infoList) {
                packageName = info.packageName;
                uid = info.uid;
                // These two package names are never recorded.
                if (packageName != null && (packageName.equals("system") || packageName.equals("com.android.phone"))) {
                    continue;
                }
                sumRx = TrafficFormatter.getUidDownload(uid);
                sumTx = TrafficFormatter.getUidUpload(uid);
                // Apps whose receive and send counters are both below one byte are skipped.
                if (sumRx < 1 && sumTx < 1) {
                    continue;
                }
                updateRx = sumRx;
                updateTx = sumTx;
                // Sums this package's rows for the same boot under other months; this month's own
                // row is left out because the insert below replaces it.
                doCursor = queryAppPrevTotal(db, backDate, bootId, packageName);
                // 当前日期已备份
                if (doCursor != null
                        && doCursor.getColumnCount() != 0
                        && doCursor.moveToFirst()) {
                    // The aggregate query returns one row even with no matches, so this branch is
                    // entered whenever the query succeeds; the sums cover only other months.
                    final long appRecvSum = doCursor.getLong(doCursor.getColumnIndexOrThrow(APP_RECV_SUM_ALIAS));
                    final long appSendSum = doCursor.getLong(doCursor.getColumnIndexOrThrow(APP_SEND_SUM_ALIAS));
                    // 历史累计流量不大于最新系统流量时，最新流量减去历史流量，表示本次启动流量
                    if (sumRx >= appRecvSum) {
                        // Example: a live rx of 8000 with 3000 already stored for this boot in
                        // other months stores 5000 for this month; a live value below the stored
                        // sum is kept whole instead of turning negative.
                        updateRx = sumRx - appRecvSum;
                    }

                    if (sumTx >= appSendSum) {
                        updateTx = sumTx - appSendSum;
                    }
                }
                closeCursor(doCursor);
                // Shared prefix of both inserts, ending just after the quoted package name; the
                // baseline insert copies it before the real values are appended.
                StringBuilder sql = new StringBuilder();
                sql.append(" INSERT INTO ");
                sql.append(APP_TABLE);
                sql.append(" (");
                sql.append(PACKAGE_NAME_COLUMN);
                sql.append(", ");
                sql.append(APP_RECV_COLUMN);
                sql.append(",");
                sql.append(APP_SEND_COLUMN);
                sql.append(",");
                sql.append(BOOT_COLUMN);
                sql.append(",");
                sql.append(SHOW_FLAG_COLUMN);
                sql.append(",");
                sql.append(NET_DATE_COLUMN);
                sql.append(") values( '");

                sql.append(packageName);
                sql.append("',");
                // On first boot a mirror row with negated values, boot -2 and the same month is
                // written first, so it cancels the real row in any sum that includes boot -2, such
                // as queryAppsByDate.
                if (isFirstBoot) {
                    db.execSQL(
                            new StringBuilder()
                                    .append(sql)
                                    .append(-updateRx)
                                    .append(",")
                                    .append(-updateTx)
                                    .append(",")
                                    .append(bootType)
                                    .append(",")
                                    .append(showFalg)
                                    .append(",'")
                                    .append(backDate)
                                    .append("');")
                                    .toString()
                    );
                }
                // The real row under the current boot id; replacing an earlier row with the same
                // package, month and boot keeps one current value per boot and month.
                sql.append(updateRx)
                        .append(",")
                        .append(updateTx)
                        .append(",")
                        .append(bootId)
                        .append(",")
                        .append(showFalg)
                        .append(",'")
                        .append(backDate)
                        .append("');");
                db.execSQL(
                        sql
                                .toString()
                );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is ended only while the database is open; without
            // setTransactionSuccessful, as after a caught exception, all of this call's rows roll
            // back.
            if (db.isOpen()) {
                db.endTransaction();
            }
            closeCursor(bootCursor);
            // Empties the caller's list on every path past the early return.
            infoList.clear();
        }
    }

    /**
     * 查询应用记录
     *
     * @param db
     * @param backupDate
     * @param bootId
     * @param packageName
     * @return
     */
    public Cursor queryAppPrevTotal(SQLiteDatabase db, String backupDate, Long bootId, String packageName) {
        // Sums received and sent bytes of one package and boot across every date except
        // backupDate.
        return db.rawQuery(
                "select sum(" + APP_RECV_COLUMN + ")as " + APP_RECV_SUM_ALIAS + "," +
                        "sum(" + APP_SEND_COLUMN + ")as " + APP_SEND_SUM_ALIAS +
                        " from " + APP_TABLE +
                        " where " + NET_DATE_COLUMN + " <> '" + backupDate + "'" +
                        " and " + BOOT_COLUMN + " = " + bootId +
                        " and " + PACKAGE_NAME_COLUMN + " = '" + packageName + "'",
                null);
    }

    /**
     * 写入流量记录
     *
     * @param upFlow
     * @param downFlow
     * @param webType
     * @param netConnect
     * @param backDate
     */
    public void insertFlowTraffic(long upFlow, long downFlow, int webType, long netConnect, String backDate) {
        // Writes the given values unchanged, without subtracting earlier rows; a row with the same
        // type, date and serial is replaced, and any exception from execSQL is caught and ignored.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append(" INSERT INTO ");
        sql.append(FLOW_TABLE);
        sql.append(" (");
        sql.append(UP_FLOW_COLUMN);
        sql.append(", ");
        sql.append(DOWN_FLOW_COLUMN);
        sql.append(",");
        sql.append(WEB_TYPE_COLUMN);
        sql.append(",");
        sql.append(NET_CONNECT_COLUMN);
        sql.append(",");
        sql.append(NET_DATE_COLUMN);
        sql.append(") values( ");
        sql.append(upFlow);
        sql.append(",");
        sql.append(downFlow);
        sql.append(",");
        sql.append(webType);
        sql.append(",");
        sql.append(netConnect);
        sql.append(",'");
        sql.append(backDate);
        sql.append("');");
        try {
            db.execSQL(sql.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 查询记录
     *
     * @param db
     * @param backupDate
     * @param netConnect
     * @param webType
     * @return
     */
    public Cursor queryFlowPrevTotal(SQLiteDatabase db, String backupDate, Long netConnect, int webType) {
        // Sums upload and download bytes for one connection serial and network type across every
        // date except backupDate; saveFlowTraffic subtracts this from the live counters.
        return db.rawQuery(
                "select sum(" + UP_FLOW_COLUMN + ")as " + UP_FLOW_SUM_ALIAS +
                        ",sum(" + DOWN_FLOW_COLUMN + ")as " + DOWN_FLOW_SUM_ALIAS +
                        " from " + FLOW_TABLE +
                        " where " + NET_DATE_COLUMN + " <> '" + backupDate + "'" +
                        " and " + NET_CONNECT_COLUMN + " = " + netConnect +
                        " and " + WEB_TYPE_COLUMN + " = " + webType,
                null);
    }

    /**
     * 写流量记录
     *
     * @param upFlow
     * @param downFlow
     * @param webType
     * @param netConnect
     * @param backDate
     */
    public void saveFlowTraffic(long upFlow, long downFlow, int webType, long netConnect, String backDate) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Any flow row of this network type, for any serial, counts here; with none, the
            // first-record baseline below is written.
            Cursor serialCursor = db.query(FLOW_TABLE, new String[]{NET_CONNECT_COLUMN},
                    WEB_TYPE_COLUMN + "=" + webType, null, null, null, null);
            // 存入总台账流水号
            Cursor doCursor = queryFlowPrevTotal(db, backDate, netConnect, webType);
            // The aggregate always returns one row with two columns, so this check passes whenever
            // the query succeeds.
            if (doCursor.getColumnCount() != 0) {
                doCursor.moveToFirst();
                final long downFlowSum = doCursor.getLong(doCursor.getColumnIndexOrThrow(DOWN_FLOW_SUM_ALIAS));
                final long upFlowSum = doCursor.getLong(doCursor.getColumnIndexOrThrow(UP_FLOW_SUM_ALIAS));
                // 历史累计流量不大于最新系统流量时，最新流量减去历史流量，表示本次启动流量
                if (downFlow >= downFlowSum) {
                    // A counter below the stored sum is kept whole instead of being turned
                    // negative.
                    downFlow -= downFlowSum;
                }

                if (upFlow >= upFlowSum) {
                    upFlow -= upFlowSum;
                }
            }
            doCursor.close();

            StringBuilder sql = new StringBuilder();
            sql.append(" INSERT INTO ");
            sql.append(FLOW_TABLE);
            sql.append(" (");
            sql.append(UP_FLOW_COLUMN);
            sql.append(",");
            sql.append(DOWN_FLOW_COLUMN);
            sql.append(",");
            sql.append(WEB_TYPE_COLUMN);
            sql.append(",");
            sql.append(NET_CONNECT_COLUMN);
            sql.append(",");
            sql.append(NET_DATE_COLUMN);
            sql.append(") values (");
            // 存入首次启动流量记录
            if (serialCursor.getCount() == 0) {
                // Baseline row under serial -1 with the negated first reading, so the month sums
                // from zero: a first save of up 300 and down 700 writes -300/-700 here and 300/700
                // below, and a later same-day save at 500/900 replaces only the real row, giving a
                // month sum of 400.
                db.execSQL(
                        new StringBuilder()
                                .append(sql)
                                .append(-upFlow)
                                .append(",")
                                .append(-downFlow)
                                .append(",")
                                .append(webType)
                                .append(",")
                                .append(-1)
                                .append(",'")
                                .append(backDate)
                                .append("');")
                                .toString()
                );
            }
            // The real row for this serial and date; an earlier row with the same type, serial and
            // date is replaced.
            sql.append(upFlow)
                    .append(",")
                    .append(downFlow)
                    .append(",")
                    .append(webType)
                    .append(",")
                    .append(netConnect)
                    .append(",'")
                    .append(backDate)
                    .append("');");
            closeCursor(serialCursor);
            db.execSQL(
                    sql.toString()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询总流量
     *
     * @param serial
     * @param webType
     * @param negDate
     * @return
     */
    public Cursor queryFlowTotal(long serial, int webType, String negDate) {
        // Same sums as queryFlowPrevTotal, one serial and type across every date except negDate,
        // but run on the readable database.
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("sum(");
        sql.append(UP_FLOW_COLUMN);
        sql.append(")as ");
        sql.append(UP_FLOW_SUM_ALIAS);
        sql.append(",sum(");
        sql.append(DOWN_FLOW_COLUMN);
        sql.append(")as ");
        sql.append(DOWN_FLOW_SUM_ALIAS);
        sql.append(" from ");
        sql.append(FLOW_TABLE);
        sql.append(" where ");
        sql.append(NET_CONNECT_COLUMN);
        sql.append("=");
        sql.append(serial);
        sql.append(" and ");
        sql.append(WEB_TYPE_COLUMN);
        sql.append("=");
        sql.append(webType);
        sql.append(" and ");
        sql.append(NET_DATE_COLUMN);
        sql.append("<>'");
        sql.append(negDate);
        sql.append("'");
        return dbHelper.getReadableDatabase().rawQuery(sql.toString(), null);
    }

    /**
     * 清除月流量
     *
     * @param webType
     * @param negDate
     */
    public void deleteOtherFlowDates(int webType, String negDate) {
        // Keeps only rows of this network type dated exactly negDate; rows of other types are
        // untouched and errors are ignored.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append(" delete from ");
        sql.append(FLOW_TABLE);
        sql.append(" where ");
        sql.append(WEB_TYPE_COLUMN);
        sql.append("=");
        sql.append(webType);
        sql.append(" and ");
        sql.append(NET_DATE_COLUMN);
        sql.append("<>'");
        sql.append(negDate);
        sql.append("'");
        try {
            db.execSQL(sql.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 移除应用
     *
     * @param packageName
     */
    public void deleteAppByPackage(String packageName) {
        // Removes the package's rows of every date and boot id, baselines and adjustments
        // included.
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete(APP_TABLE, PACKAGE_NAME_COLUMN + "=?", new String[]{packageName});
    }

    /**
     * 删除指定月份
     *
     * @param webType
     * @param behindDate
     */
    public void deleteFlowByMonth(int webType, String behindDate) {
        // LIKE with a trailing % deletes every row of this type whose date begins with behindDate,
        // so a month prefix removes that whole month.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append(" delete from ");
        sb.append(FLOW_TABLE);
        sb.append(" where ");
        sb.append(WEB_TYPE_COLUMN);
        sb.append("=");
        sb.append(webType);
        sb.append(" and ");
        sb.append(NET_DATE_COLUMN);
        sb.append(" like '");
        sb.append(behindDate);
        sb.append("%'");

        try {
            db.execSQL(sb.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 获取月份总流量
     *
     * @param webType
     * @return
     */
    public long getMonthFlowSum(final int webType, String date) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Adds upload and download of every row of this type whose date starts with date,
        // baselines included, so traffic before the first save nets out.
        Cursor cursor = db.rawQuery(
                "select sum(" + UP_FLOW_COLUMN + "+" +
                        DOWN_FLOW_COLUMN + ")as " + NET_SUM_ALIAS +
                        " from " + FLOW_TABLE +
                        " where " + WEB_TYPE_COLUMN + "=" + webType +
                        " and " + NET_DATE_COLUMN + " LIKE '" + date + "%';",
                null);
        long sumflow = 0;
        if (!isEmptyCursor(cursor)) {
            cursor.moveToFirst();
            sumflow = cursor.getLong(cursor.getColumnIndex(NET_SUM_ALIAS));
        }
        closeCursor(cursor);
        return sumflow;
    }

    /**
     * Null counts as empty; an aggregate query's single row does not.
     */
    public static boolean isEmptyCursor(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    /**
     * 获取最小网络连接值
     *
     * @param behindDate
     * @return
     */
    public long getMinConnectByMonth(String behindDate) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Smallest serial among rows of any network type whose date starts with this prefix.
        Cursor cursor = db.rawQuery(
                "select min(" + NET_CONNECT_COLUMN + ")as " + CHECK_MIN_ALIAS
                        + " from " + FLOW_TABLE + " where " + NET_DATE_COLUMN
                        + " LIKE '" + behindDate + "%';",
                null);
        long minValue = 0;
        if (!isEmptyCursor(cursor)) {
            cursor.moveToFirst();
            minValue = cursor.getLong(cursor.getColumnIndex(CHECK_MIN_ALIAS));
        }
        closeCursor(cursor);
        // Positive minimums collapse to 0, so the result is the lowest non-positive serial: rows
        // at -1 and 7 give -1, rows at 7 and 9 give 0.
        return minValue > 0 ? 0 : minValue;
    }

    public void dropFlowTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Drops the flow table outright; only onCreate for a new database file, or onUpgrade
            // after a version rise, creates it again, and errors such as a missing table are
            // ignored.
            db.execSQL("DROP TABLE " + FLOW_TABLE);
        } catch (Exception e) {
        }
    }

    /**
     * 清除应用历史表
     *
     */
    public void clearApps() {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes all app rows but keeps the table; the next saveAppTraffic then finds it empty
        // and treats the call as a first boot.
        db.delete(APP_TABLE, null, null);
    }

    /**
     * 隐藏已设置应用表
     *
     * @param netDate
     */
    public void hideAppsByDate(String netDate) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Sets showsa to 0 on every row of this date so queryAppsByDate, which requires showsa not
        // 0, leaves them out; queryTopApps does not filter on it.
        cv.put(SHOW_FLAG_COLUMN, FLAG_OFF);
        //更新数据表
        db.update(APP_TABLE, cv, NET_DATE_COLUMN + " = '" + netDate + "'", null);
    }

    /**
     * 清除表
     */
    public void clearFlow() {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every flow row but keeps the table; the next saveFlowTraffic then writes a fresh
        // baseline for its type.
        db.delete(FLOW_TABLE, null, null);
    }

    /**
     * Null-tolerant close for cursors that may never have been opened.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 文件名称：FlowDbHelper
     * <p/>
     * 文件描述：数据库建表操作
     */
    public static class FlowDbHelper extends SQLiteOpenHelper {

        /**
         * Private so instances come from getInstance, which passes the application context.
         */
        private FlowDbHelper(Context context) {
            super(context, DB_FILE_NAME, null, DB_VERSION);
        }

        /**
         * 单例数据库连接
         *
         * @return
         */
        public static synchronized FlowDbHelper getInstance() {
            // Synchronized lazy creation stores the helper in TrafficDao's static dbHelper, so
            // this and the DAO constructor share one object.
            if (dbHelper == null) {
                dbHelper = new FlowDbHelper(BaseApplication.appContext);
            }
            return dbHelper;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is new and builds both tables.
            db.execSQL(CREATE_FLOW_TABLE_SQL);
            db.execSQL(CREATE_APP_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Any upgrade discards both tables with their data and rebuilds them empty.
            db.execSQL(DROP_TABLE_PREFIX + FLOW_TABLE);
            db.execSQL(DROP_TABLE_PREFIX + APP_TABLE);
            onCreate(db);
        }

    }

}
