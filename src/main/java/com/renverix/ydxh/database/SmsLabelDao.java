/*
 * Label store on LabelDbHelper's writable database with two tables: labelname holds label types
 * and names, and labelcontact files contacts under a label name. Each query method runs one
 * SELECT, walks the cursor, closes it and returns a list, and several drop duplicates with a list
 * lookup per row. addNumberRecord finds a number's region through LocationDbHelper and collects
 * the results into in-memory lists rather than the database. The constructor opens the database,
 * so close should be called when done.
 */
package com.renverix.ydxh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renverix.ydxh.bean.SmartLableTypeInfo;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.util.AccountUtil;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 短信标签 数据操作类
 * 
 */
public class SmsLabelDao {
	
	/**
	 * 上下文
	 */
	private Context context;
			
	/**
	 * 地区标签名
	 */
	private List<String> regionNames = new ArrayList<String>();
	
	/**
	 * 号码对应的地区名
	 */
	private List<String> numberRegions = new ArrayList<String>();
	
	/**
	 * 联系人ID
	 */
	private List<String> rawContactIds = new ArrayList<String>();
	
	/**
	 * 联系人姓名
	 */
	private List<String> contactNames = new ArrayList<String>();
	
	/**
	 * 联系人电话号码
	 */
	private List<String> numbers = new ArrayList<String>();
	
	/**
	 * 区号
	 */
	private List<String> areaCodes = new ArrayList<String>();
	
	/**
	 * 标签名
	 */
	private List<String> labelNames = new ArrayList<String>();
	
	/**
	 * 标签ID
	 */
	private List<String> labelIds = new ArrayList<String>();
	
	/**
	 * 标签类型
	 */
	private List<String> labelTypes = new ArrayList<String>();
	
	/**
	 * 地区标签库管理类
	 */
	private ContactGroupDao regionLookup = new ContactGroupDao();
	
	/**
	 * 内存缓存
	 */
	private ContactCache cacheManager;
	
	/**
	 * SQLiteHelper
	 */
	private LabelDbHelper labelDbHelper;
	
	/**
	 * SQLiteDatabase
	 */
	private SQLiteDatabase database;
	
	/**
	 * Opens the database at construction time. numberRegions, rawContactIds, contactNames and
	 * numbers grow together by one entry per located number. regionNames and areaCodes grow
	 * together by one entry per new region.
	 */
	public SmsLabelDao(Context context) {
		this.context = context;
		labelDbHelper = new LabelDbHelper(context);
		database = labelDbHelper.getWritableDatabase();
		cacheManager = ContactCache.getInstance();
	}
	
	/**
	 * Any exception in either branch, such as a non-numeric prefix or a number shorter than four
	 * characters, is swallowed and the number is not recorded. The cursor is still closed at the
	 * end.
	 */
	public void addNumberRecord(String number) {
        Cursor regCur = null;
        try {	        	
        	// 手机号码：按号码前七位查询归属地
        	if (Pattern.compile("^(147\\d{8}$)|(1[358]\\d{9}$)").matcher(number).matches()) {
        		// For example, 13812345678 gives "1381234", and the location is queried with the
        		// int 1381234.
        		String areaCode = NumberFormatUtil.formatNumber(number).substring(0, 7);	        		
        		regCur = LocationDbHelper.getInstance().queryLocation(Integer.valueOf(areaCode).intValue());
        		if (regCur!=null && regCur.getCount() > 0 && regCur.moveToFirst()) {
        			String regionName = regCur.getString(0);
        			long rawContactId = cacheManager.getContactByNumber(number).getRawContactId();
        			String contactName = cacheManager.getContactByNumber(number).getName();
        			String areaCodeCur = String.valueOf(AccountUtil.getCachedAreaCode(areaCode));
        			// A region enters regionNames only once, and only if its area code is not "0".
        			// The number itself is recorded in the per-number lists either way.
        			if(!regionNames.contains(regionName) && !areaCodeCur.equals("0")){
        				regionNames.add(regionName);
        				areaCodes.add(areaCodeCur);
        			}
        			numberRegions.add(regionName);
        			rawContactIds.add(String.valueOf(rawContactId));
        			contactNames.add(contactName);
        			numbers.add(number);
        		}
			} else {
		        	// 固定电话：按区号查询归属地
		        	int areaPrefix = Integer.parseInt(number.substring(0, 4));
		        	// The first four characters are parsed as an int, and values below 310 are cut
		        	// to three digits. For example, "0101" gives 101 and then 10, while "0755"
		        	// stays 755.
		        	if (areaPrefix < 310) {
		        		areaPrefix = areaPrefix / 10;
		        	}	        	
	           	regCur = LocationDbHelper.getInstance().queryLocation(areaPrefix);
		          	if (regCur!=null && regCur.getCount() > 0 && regCur.moveToFirst()) {
		        		String regionName = regCur.getString(0);
		        		long rawContactId = (int) cacheManager.getContactByNumber(number).getRawContactId();
		        		String contactName = cacheManager.getContactByNumber(number).getName();
		        		// Unlike the mobile branch, which passes the seven-digit prefix, this
		        		// branch passes the whole number to getCachedAreaCode.
		        		String areaCodeCur = String.valueOf(AccountUtil.getCachedAreaCode(number));
		        		if(!regionNames.contains(regionName) && !areaCodeCur.equals("0")){
		        			regionNames.add(regionName);
		        			areaCodes.add(areaCodeCur);
		        		}
		        		numberRegions.add(regionName);
		        		rawContactIds.add(String.valueOf(rawContactId));
		        		contactNames.add(contactName);
		        		numbers.add(number);
		        	}
					
				}
        } catch (Exception e) {
        }
        // Reached after success and after a swallowed exception alike, so the cursor never stays
        // open.
        if(regCur!=null){
          regCur.close();
        }
}

	
	/**
	 * 获取短信标签类型 
	 * 
	 * @return 短信标签类型
	 */
	public List<String> getLabelTypes() {
		Cursor c = this.database.rawQuery("SELECT * FROM labelname",null);
		List<String> types = new ArrayList<String>();
		// Codes "1", "2" and "3" become display names, and any other value is kept as is.
		// Duplicates are dropped, so the order is that of first appearance.
		if (c.moveToFirst()) {
			do {
				String type = c.getString(c.getColumnIndex("label_type"));
				if(type.equals("1")){
					type="地区标签";
				}else if(type.equals("2")){
					type="运营商标签";
				}else if(type.equals("3")){
					type="自定义标签";
				}	
					if (!types.contains(type)) {
					    types.add(type);
				    }
			}while (c.moveToNext());
		}
		c.close();
		return types;
	}
	
	/**
	 * 获取地区标签
	 * 
	 * @return ArrayList<SmartLableTypeInfo>
	 */
	public ArrayList<SmartLableTypeInfo> getRegionLabels() {
		String sql = "SELECT * FROM labelname WHERE label_type = 1";
		Cursor c = this.database.rawQuery(sql, null);
		ArrayList<SmartLableTypeInfo> labels = new ArrayList<SmartLableTypeInfo>();
		try {
			// Builds one label per region row, with the name from detail_type, the id from
			// small_id and the type from label_type. An exception stops the loop and returns the
			// labels read so far.
			if (c.moveToFirst()) {
				do {
					SmartLableTypeInfo label = new SmartLableTypeInfo();
					String detailType = c.getString(c.getColumnIndex("detail_type"));
						label.setLableName(detailType);
						label.setLableId(c.getInt(c.getColumnIndex("small_id")));
						label.setLableType(c.getInt(c.getColumnIndex("label_type")));
						labels.add(label);
				} while (c.moveToNext());
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
		return labels;
	}

	/**
	 * 获取非地区标签
	 * 
	 * @return List<String>
	 */
	public List<String> getNonRegionDetailTypes() {
		Cursor c = this.database.rawQuery("SELECT * FROM labelname WHERE label_type != 1", null);
		List<String> types = new ArrayList<String>();
		// Collects distinct detail_type values of every label whose type is not 1.
		if (c.moveToFirst()) {
			do {
				String type = c.getString(c.getColumnIndex("detail_type"));
					if (!types.contains(type)) {
					    types.add(type);
				    }
			} while (c.moveToNext());
		}
		c.close();
		return types;
	}

	/**
	 * 根据号码获取联系人ID
	 * 
	 * @param number 电话号码
	 * @return List<String>
	 */
	public List<String> getContactIdsByNumber(String number) {
		// The number is bound as a parameter. The result holds distinct contact_id values in row
		// order.
		Cursor c = this.database.rawQuery("SELECT * FROM labelcontact WHERE contact_number = ?", new String[] { number });
		List<String> ids = new ArrayList<String>();
		if (c.moveToFirst()) {
			do {
				String id = c.getString(c.getColumnIndex("contact_id"));
					if (!ids.contains(id)) {
                           ids.add(id);
                    }
			} while (c.moveToNext());
		}
		c.close();
		return ids;
	}
	
	
	/**
	 * 根据标签名称获取联系人ID
	 * 
	 * @param detailType 标签名称
	 * @return List<String>
	 */
	public List<String> getContactIdsByDetailType(String detailType) {
		// Reads contact_id from labelname rather than labelcontact, and keeps duplicates.
		Cursor c = this.database.rawQuery("SELECT * FROM labelname WHERE detail_type = ?", new String[] {detailType});
		List<String> contactids = new ArrayList<String>();
		if (c.moveToFirst()) {
			do{
				contactids.add(c.getString(c.getColumnIndex("contact_id")));
			}while(c.moveToNext());
		}
		c.close();
		return contactids;
	}
	/***
	 * 根据标签名称查询 联系人电话号码集合
	 * @param detailType
	 * @return ArrayList<SmsContactInfo>
	 */
	
	public ArrayList<SmsContactInfo> getContactsByDetailType(String detailType){
		Cursor cursor = this.database.rawQuery("SELECT * FROM labelcontact WHERE detail_type = ?", new String[] {detailType});
		// Stays null only if rawQuery returns null. Otherwise the list is returned, and it is
		// empty when no row matches.
		ArrayList<SmsContactInfo> contactInfos=null;
		if(cursor!=null){
			contactInfos=new ArrayList<SmsContactInfo>();
			if(cursor.moveToFirst()){
				do{
					SmsContactInfo contactInfo=new SmsContactInfo();
					contactInfo.setId(cursor.getInt(cursor.getColumnIndex("contact_id")));
					contactInfo.setName(cursor.getString(cursor.getColumnIndex("contact_name")));
					contactInfo.setNumber(cursor.getString(cursor.getColumnIndex("contact_number")));
					contactInfos.add(contactInfo);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		return contactInfos;
	}

	/***
	 * 根据列名和列值获取相应数据集合
	 * @param detailType 列值
	 * @param columnName 列名
	 * @return List<String>
	 */
	public List<String> getColumnValues(String detailType, String columnName) {
		Cursor cursor = this.database.rawQuery("SELECT * FROM labelname WHERE detail_type = ?", new String[] {detailType});
		List<String> list = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			do{
				// columnName must be a column of labelname.
				list.add(cursor.getString(cursor.getColumnIndex(columnName)));
			}while(cursor.moveToNext());	
		}
		cursor.close();
		return list;
		
	}

	/**
	 * 根据标签名称获取标签中联系人数量
	 * 
	 * @param detailType 标签名称
	 * @return int
	 */
	public int countContactsByDetailType(String detailType) {
		Cursor cursor = this.database.rawQuery("SELECT * FROM labelcontact WHERE detail_type = ?", new String[] {detailType});
		Set<String> ids = new HashSet<String>();
		// The cursor starts before the first row, so moveToNext visits every row. The set counts
		// distinct ids, for example contact_id rows 5, 5, 7 give 2.
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("contact_id"));
			ids.add(id);
		}
		cursor.close();
		return ids.size();
	}
		
	/**
	 * 清空标签表和联系人与标签表的关系
	 */
	public void clearLabels() {
		// Removes every row from both tables, and the tables themselves remain.
		database.delete("labelname", null, null);
		database.delete("labelcontact", null, null);
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Closes the database opened in the constructor. After this, no query on this instance can
		// run.
		database.close();
	}

}
