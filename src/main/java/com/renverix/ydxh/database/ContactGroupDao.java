/*
 * Reads and edits contact groups and their memberships through the Android contacts provider,
 * using the application context held in the context field. Groups come from the Groups table,
 * filtered to rows not marked deleted; membership comes from Data rows of the group-membership
 * MIME type, keyed by raw contact id and group row id. Member lists are built by matching those
 * raw contact ids against the contact list held by ContactCache, so results reflect what that
 * cache holds at call time. Additions go into the shared batchOperations list and are applied as
 * one batch, while removals issue one delete per raw contact.
 */
package com.renverix.ydxh.database;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Groups;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.sms.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 联系人组操作类
 */
public class ContactGroupDao {

	/**
	 * Every provider call in this class goes through this context's content resolver.
	 */
	public Context context = BaseApplication.appContext;
	/**
	 * 联系人组URI
	 */
	private Uri groupUri = ContactsContract.Groups.CONTENT_URI;
	
	/**
	 * 查询列:
	 * <p>
	 * _id:id
	 * <p>
	 * title 组名
	 * <p>
	 * version 版本号
	 */
	private String[] groupProjection = {Groups._ID, Groups.TITLE, Groups.VERSION};
	/**
	 * 查询逻辑 升序排列
	 */
	private String groupSortOrder = Groups._ID + " asc";
	/**
	 * 查询标记,是否未删除
	 */
	private String groupSelection = Groups.DELETED + "=?";
	/**
	 * 查询参数
	 */
	private String[] groupSelectionArgs = new String[] { String.valueOf(0) };

	/**
	 * Reused across calls rather than created per call: addContactsToGroup and addBeansToGroup
	 * each clear it, fill it through queueInsert and then apply it.
	 */
	private ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>();
	
	/**
	 * 获取具体的组列表
	 * 
	 * @return	{@code List<GroupInfo>} 组信息类集合,包括每个组的成员个数,按成员个数降序排列
	 */
	public List<GroupInfo> getGroups() {
		// 查询组
		Cursor cursor = context.getContentResolver().query(groupUri, groupProjection, groupSelection, groupSelectionArgs, groupSortOrder);
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		// Each group row triggers one more provider query in getMemberCount, so N groups cost N+1
		// queries.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String title = cursor.getString(1);
				int version = cursor.getInt(2);
				// 查询每个组的参与人
				int count = getMemberCount(id);
				GroupInfo groupInfo = new GroupInfo(id, title, version);
				groupInfo.setMemberCount(count);
				groups.add(groupInfo);
			}
		}
		// The query returns groups in ascending id order; Collections.sort is stable, so after
		// sorting by descending member count, groups with equal counts keep ascending id order.
		Collections.sort(groups,new GroupCountComparator(this));
		closeCursor(cursor);
		return groups;
	}
	
	/**
	 * Runs the same query and the same per-group member count as getGroups, but applies no sort,
	 * so the list stays in ascending id order.
	 */
	public List<GroupInfo> getGroupsWithoutCount() {
		// 查询组
		Cursor cursor = context.getContentResolver().query(groupUri, groupProjection, groupSelection, groupSelectionArgs, groupSortOrder);
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String title = cursor.getString(1);
				int version = cursor.getInt(2);
				// 查询每个组的参与人
				int count = getMemberCount(id);
				GroupInfo groupInfo = new GroupInfo(id, title, version);
				groupInfo.setMemberCount(count);
				groups.add(groupInfo);
			}
		}
		closeCursor(cursor);
		return groups;
	}

	/**
	 * 根据组的ID 查询该组的成员个数
	 * 
	 * @param id	groupid
	 * @return		该组成员个数
	 */
	public int getMemberCount(int id) {
		// Each matching Data row is one raw contact's membership in the group, so a contact made
		// of two raw contacts that are both in the group counts as 2.
		Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.CONTACT_ID}, membershipSelection,
				new String[] { GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(id) }, null);
		int count = 0;
		// A null cursor yields a count of 0.
		if (cursor != null) {
			count = cursor.getCount();
		}
		closeCursor(cursor);
		return count;
	}

	/**
	 * Placeholder order is MIME type, then group row id, matching the argument array built in
	 * getMemberCount.
	 */
	String membershipSelection = ContactsContract.Data.MIMETYPE
	+ " = ? and " + GroupMembership.GROUP_ROW_ID + "=? ";
	
	/**
	 * Lists the raw contact ids that hold any group membership, across all groups, each followed
	 * by a semicolon; for example, ids 5 and 9 give "5;9;". A raw contact in two groups appears
	 * twice, and no rows give an empty string.
	 */
	public String getRawContactIdsString() {
		StringBuffer rawContactBuf = new StringBuffer();
		String[] membershipProjection = new String[] { GroupMembership.RAW_CONTACT_ID};
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				membershipProjection,
				ContactsContract.Data.MIMETYPE + " = '"
						+ GroupMembership.CONTENT_ITEM_TYPE + "'", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				rawContactBuf.append(cursor.getString(0));
				rawContactBuf.append(";");
			}
		}
		closeCursor(cursor);
		return rawContactBuf.toString();
	}
	
	private void closeCursor(Cursor cursor){
		if(cursor!=null&&!cursor.isClosed()){
			cursor.close();
		}
	}
	
	/**
	 * 创建分组
	 * 
	 * @param groupName	要创建的组名
	 * @return			组信息类
	 */
	public GroupInfo createGroup(String groupName) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, groupName);
		Uri uri = context.getContentResolver().insert(groupUri, values);
		// parseId reads the trailing numeric segment of the new row's URI, so a URI ending in /42
		// gives 42, which is then narrowed to int.
		int groupId = (int) ContentUris.parseId(uri);
		return new GroupInfo(groupId, groupName);
	}
	
	/**
	 * 重命名组
	 * 
	 * @param groupId	
	 * @param newName	
	 */
	public void renameGroup(int groupId, String newName) {
		ContentValues values = new ContentValues();
		values.put(Groups.TITLE, newName);
		// Appending the id targets the single group row, so the update needs no selection.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupId);
		context.getContentResolver().update(uri, values, null, null);
	}
	
	/**
	 * 删除组
	 * 
	 * @param groupId
	 */
	public void deleteGroup(int groupId) {
		// The provider may keep a deleted group row flagged as deleted; the DELETED=0 selection in
		// the group queries leaves such rows out.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupId);
		context.getContentResolver().delete(uri, null, null);

	}
	
	/**
	 * 查询组成员 根据group id
	 * 
	 * @param groupId	
	 * @return	{@code List<ContactBean>}
	 */
	public List<ContactBean> getContactsInGroup(int groupId){
		// Nested loop over membership ids and cached contacts, costing ids times contacts
		// comparisons; results follow membership order, and each id adds every cached contact that
		// carries it.
		List<Long> rawIds = queryRawContactIds(groupId);
		List<ContactBean> contacts = ContactCache.getInstance().getContacts();
		List<ContactBean> resultContacts = new ArrayList<ContactBean>();
		for(Long rawId:rawIds){
			for(ContactBean contact:contacts){
				if(contact.getRawContactId() == rawId){
					resultContacts.add(contact);
				}
			}
		}
		return resultContacts;
	}
	
	public List<SmsContactInfo> getSmsContactsInGroup(int groupId){
		List<Long> rawIds = queryRawContactIds(groupId);
		List<ContactBean> contacts = ContactCache.getInstance().getContacts();
		List<SmsContactInfo> resultContacts = new ArrayList<SmsContactInfo>();
		SmsContactInfo smsContactInfo = null;
		for(Long rawId:rawIds){
			for(ContactBean contact:contacts){
				if(contact.getRawContactId() == rawId){
					// Without this skip, buildSmsContactInfo would loop zero times and hand back
					// the previous contact's object, which would then be added a second time.
					if(contact.getPhones()==null||contact.getPhones().isEmpty())continue;//忽略没有号码的联系人
					smsContactInfo = buildSmsContactInfo(smsContactInfo, contact);
					resultContacts.add(smsContactInfo);
				}
			}
		}
		return resultContacts;
	}
	
	/**
	 * Yields one entry per phone; for example, a contact with three phones gives three entries
	 * that share the same id, name and photo.
	 */
	public List<SmsContactInfo> getSmsContactsWithPhones(int groupId) {
		List<Long> rawIds = queryRawContactIds(groupId);
		List<ContactBean> contacts = ContactCache.getInstance().getContacts();
		List<SmsContactInfo> resultContacts = new ArrayList<SmsContactInfo>();
		SmsContactInfo smsContactInfo = null;
		for (Long rawId : rawIds) {
			for (ContactBean contact : contacts) {
				if (contact.getRawContactId() == rawId) {
					// Only null is skipped here; an empty list makes the inner loop run zero
					// times, so nothing is added.
					if(contact.getPhones()==null)continue;//忽略没有号码的联系人
					for (int i = 0; i < contact.getPhones().size(); i++) {
						smsContactInfo = buildSmsContactInfoForPhone(smsContactInfo, contact,i);
						resultContacts.add(smsContactInfo);
					}
				}
			}
		}
		return resultContacts;
	}
	
	// 遍历所有号码,返回最后一个号码对应的信息
	private SmsContactInfo buildSmsContactInfo(SmsContactInfo smsContactInfo, ContactBean contact) {
		
			// Each pass replaces smsContactInfo with a new object, so only the last phone
			// survives: phones [A, B] return the entry for B. With an empty list, the argument
			// comes back unchanged.
			for (int i = 0; i < contact.getPhones().size(); i++) {
				smsContactInfo = new SmsContactInfo(contact.getId());
				smsContactInfo.setId(contact.getId());
				smsContactInfo.setNumber(contact.getPhones().get(i)
						.getMultiNumber());
				smsContactInfo.setName(contact.getName());
				smsContactInfo.setPhotoId(contact.getPhotoId());
				String number = smsContactInfo.getNumber();
				if(number != null && !"".equals(number)){
					// Style 2 is set when the number is not exactly 11 characters long or starts
					// with "0"; a 10-character number or a leading-zero number both get it, while
					// other numbers keep the style as constructed.
					if(contact.getPhones().get(i).getMultiNumber().length()!=11||contact.getPhones().get(i).getMultiNumber().startsWith("0")){
						smsContactInfo.setPhoneStyle(2);
					}
				}
			}
		
		return smsContactInfo;
	}
	
	private SmsContactInfo buildSmsContactInfoForPhone(SmsContactInfo smsContactInfo, ContactBean contact,int position) {

			// Only the phone at this position is read; a null entry returns the argument
			// unchanged.
			if (contact.getPhones().get(position) != null) {
				smsContactInfo = new SmsContactInfo(contact.getId());
				smsContactInfo.setId(contact.getId());
				smsContactInfo.setNumber(contact.getPhones().get(position)
						.getMultiNumber());
				smsContactInfo.setName(contact.getName());
				smsContactInfo.setPhotoId(contact.getPhotoId());
				if (contact.getPhones().get(position).getMultiNumber().length() != 11 || contact.getPhones().get(position).getMultiNumber().startsWith("0")) {
					smsContactInfo.setPhoneStyle(2);
				}
			}

		return smsContactInfo;
	}
	
	/**
	 * 查询不在组内的联系人
	 * 
	 * @param groupId	
	 * @return			{@code List<ContactBean>} 
	 */
	public List<ContactBean> getContactsNotInGroup(int groupId) {
		List<Long> rawIds = queryRawContactIds(groupId);
		List<ContactBean> contacts = ContactCache.getInstance().getContacts();
		List<ContactBean> resultContacts = new ArrayList<ContactBean>();
		// Each cached contact is kept unless its raw contact id appears among the group's
		// membership ids; the break stops at the first match, and the output keeps cache order.
		for (ContactBean contact : contacts) {
			boolean isContained = false;
			for (Long rawId : rawIds) {
				if (contact.getRawContactId() == rawId) {
					isContained = true;
					break;
				}
			}
			if (!isContained) {
				resultContacts.add(contact);
			}
		}
		return resultContacts;
	}
	
	private List<Long> queryRawContactIds(int groupId) {
		Cursor cursor = null;
		String[] membershipProjection = new String[] { GroupMembership.RAW_CONTACT_ID };
		// groupId is an int, so the concatenated selection can only contain digits and a sign.
		String selection = ContactsContract.Data.MIMETYPE
				+ " = '"
				+ GroupMembership.CONTENT_ITEM_TYPE
				+ "' AND " + GroupMembership.GROUP_ROW_ID + "=" + groupId;
		List<Long> rawIds = null;
		try{
			// The list is created before the query, so if the query or a read throws, the ids read
			// so far are returned, and finally still closes the cursor.
			rawIds = new ArrayList<Long>();
			cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, membershipProjection,
					selection, null, ContactsContract.Data.DATA1+" asc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					rawIds.add(cursor.getLong(0));
				}
			}
		}catch(Exception e){
			// 查询失败时返回已读取的id
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return rawIds;
	}
	
	/**
	 * Queues one membership insert per raw id and applies them in a single applyBatch call on the
	 * contacts authority; exceptions are printed and not rethrown.
	 */
	public void addContactsToGroup(int groupId, Set<Long> rawIds) {
		// Drops operations left from an earlier call so they are not applied again.
		batchOperations.clear();
		for (Long id : rawIds) {
			ContentValues values = new ContentValues();
			values.put(GroupMembership.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
			values.put(GroupMembership.RAW_CONTACT_ID, id);
			values.put(GroupMembership.GROUP_ROW_ID, groupId);
			queueInsert(values);
		}
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,batchOperations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Same batch as addContactsToGroup, except each raw contact id is read from a bean.
	 */
	public void addBeansToGroup(int groupId, ArrayList<ContactBean> contacts) {
		batchOperations.clear();
		for (ContactBean contact : contacts) {
			ContentValues values = new ContentValues();
			values.put(GroupMembership.MIMETYPE,
					GroupMembership.CONTENT_ITEM_TYPE);
			values.put(GroupMembership.RAW_CONTACT_ID, contact.getRawContactId());
			values.put(GroupMembership.GROUP_ROW_ID, groupId);
			queueInsert(values);
		}
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
					batchOperations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each raw id, finds aggregation exception rows where the id sits on either side. If any
	 * exist, it removes this group's membership from the raw ids found in RAW_CONTACT_ID2 plus the
	 * id itself; otherwise it removes only the id's own membership row.
	 */
	public void removeContactsFromGroup(int groupId, Set<Long> rawIds) {
		for(Long id:rawIds){
			Cursor c = context.getContentResolver().query(ContactsContract.AggregationExceptions.CONTENT_URI, 
					null, ContactsContract.AggregationExceptions.RAW_CONTACT_ID1+" = ? or "+
					ContactsContract.AggregationExceptions.RAW_CONTACT_ID2+" = ? "
					, new String[]{String.valueOf(id),String.valueOf(id)}, null);
			String where = null;
			String[] whereParams = null;
			int size = c.getCount();
			if(size>0){
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<size;i++){
					c.moveToPosition(i);
					// Collects RAW_CONTACT_ID2 from each row. For id 7 with rows (7,12) and (3,7),
					// the builder holds "12,7," and, after the id is appended, the clause reads
					// "in ( 12,7,7 )", where the repeat does no harm.
					sb.append(c.getLong(c.getColumnIndex(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2)));
					sb.append(',');
				}
				where = ContactsContract.Data.DATA1
						+ " = ? " + " AND " + ContactsContract.Data.MIMETYPE
						+ " = ? " + " AND "
						+ ContactsContract.Data.RAW_CONTACT_ID + " in ( " + sb.append(id).toString()+" ) ";//sb.toString()已经包括了当前处理的id
						
				// Parameter order matches the clause above: DATA1 gets the group id, then
				// MIMETYPE.
				whereParams = new String[] {
						String.valueOf(groupId),
						GroupMembership.CONTENT_ITEM_TYPE};
			}else{
				where = ContactsContract.Data.RAW_CONTACT_ID+" = ? " + " AND "
						+ ContactsContract.Data.MIMETYPE + " = ? "
						+ " AND "
						+ ContactsContract.Data.DATA1+" = ? ";
						
				// Parameter order here is raw contact id, MIME type, then group id for DATA1.
				whereParams = new String[] {
						String.valueOf(id),
						GroupMembership.CONTENT_ITEM_TYPE,String.valueOf(groupId)};
			}
			try {
				// The where clause and its parameters are already built, so the cursor can be
				// closed before the delete runs.
				if(c!=null)c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,where,whereParams);
		}
	}
	
	/**
	 * Adds an insert into the Data table to the shared batch; nothing runs until applyBatch.
	 */
	private void queueInsert(ContentValues values) {
		ContentProviderOperation op = ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValues(values).build();
		batchOperations.add(op);
	}

	private void queueDelete(ContentValues values) {

		ContentProviderOperation op = ContentProviderOperation
				.newDelete(ContactsContract.Data.CONTENT_URI).withValues(values)
				.build();
		batchOperations.add(op);
	}
	
}
